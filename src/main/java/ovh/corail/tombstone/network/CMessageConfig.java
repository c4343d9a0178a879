/*
 * Carries shared config from server to client, with boolean options packed in a BitSet and integer
 * options in an int array. The write side stores the bits as BitSet.toByteArray() followed by the
 * ints, and fromBytes must read them back in that same order. The handler passes both values to
 * SharedConfigTombstone.updateConfig on the client main thread.
 */
package ovh.corail.tombstone.network;

import java.util.BitSet;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.helper.Helper;

public record CMessageConfig(BitSet boolConfigs, int[] intConfigs) {
    static CMessageConfig fromBytes(FriendlyByteBuf buf) {
        return new CMessageConfig(BitSet.valueOf(buf.m_130052_()), buf.m_130100_());
    }

    static void toBytes(CMessageConfig msg, FriendlyByteBuf buf) {
        buf.m_130087_(msg.boolConfigs.toByteArray());
        buf.m_130089_(msg.intConfigs);
    }

    public static class Handler {
        static void handle(CMessageConfig message, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context ctx = contextSupplier.get();
            if (Helper.isPacketToClient(ctx)) {
                ctx.enqueueWork(new Runnable() {
                    @Override
                    public void run() {
                        SharedConfigTombstone.updateConfig(message.boolConfigs, message.intConfigs);
                    }
                });
            }
            // Runs outside the direction check, so a packet that arrives on the wrong side is
            // consumed and ignored.
            ctx.setPacketHandled(true);
        }
    }
}
