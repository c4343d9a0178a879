/*
 * Sent to the client at login to say which special event is active; the client stores the event
 * and answers with its player preferences. The event travels as its ordinal in a short, so
 * fromBytes relies on SpecialEvent.byId accepting that same number.
 */
package ovh.corail.tombstone.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import ovh.corail.tombstone.ModTombstone;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.TimeHelper;

public record CMessageLogin(TimeHelper.SpecialEvent specialEvent) {
    static CMessageLogin fromBytes(FriendlyByteBuf buf) {
        return new CMessageLogin(TimeHelper.SpecialEvent.byId(buf.readShort()));
    }

    static void toBytes(CMessageLogin msg, FriendlyByteBuf buf) {
        buf.writeShort(msg.specialEvent.ordinal());
    }

    public static class Handler {
        static void handle(CMessageLogin message, Supplier<NetworkEvent.Context> contextSupplier) {
            // protect invalid packet from server
            NetworkEvent.Context ctx = contextSupplier.get();
            if (Helper.isPacketToClient(ctx)) {
                ctx.enqueueWork(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the client main thread; the special event is stored first, and
                        // then the preference object built by the proxy is sent back to the
                        // server.
                        TimeHelper.setSpecialEvent(message.specialEvent);
                        PacketHandler.sendToServer(new SMessagePlayerPreference(ModTombstone.PROXY.initPlayerPreference(), true));
                    }
                });
            }
            ctx.setPacketHandled(true);
        }
    }
}
