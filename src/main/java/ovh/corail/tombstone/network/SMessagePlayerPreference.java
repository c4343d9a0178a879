package ovh.corail.tombstone.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.helper.PlayerPreference;

/**
 * Sent by the client with its grave and auto-equip preferences, at login (answering CMessageLogin)
 * and whenever the player changes them.
 */
public record SMessagePlayerPreference(PlayerPreference playerPreference, boolean isLogin) {
    static SMessagePlayerPreference fromBytes(FriendlyByteBuf buf) {
        return new SMessagePlayerPreference(PlayerPreference.fromBytes(buf), buf.readBoolean());
    }

    static void toBytes(SMessagePlayerPreference msg, FriendlyByteBuf buf) {
        PlayerPreference.toBytes(msg.playerPreference, buf);
        buf.writeBoolean(msg.isLogin);
    }

    public static class Handler {
        static void handle(SMessagePlayerPreference message, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context ctx = contextSupplier.get();
            // only accepted from a connected player, a packet without sender is ignored
            final ServerPlayer sender = ctx.getSender();
            if (sender != null) {
                ctx.enqueueWork(new Runnable() {
                    @Override
                    public void run() {
                        PlayerPreference.set(sender, message.playerPreference);
                        // The login answer ends the handshake: the client now gets the server
                        // values of the shared config.
                        if (message.isLogin) {
                            PacketHandler.sendToPlayer(new CMessageConfig(SharedConfigTombstone.getBoolConfigs(), SharedConfigTombstone.getIntConfigs()), sender);
                        }
                    }
                });
            }
            ctx.setPacketHandled(true);
        }
    }
}
