/*
 * Asks the client to draw a smoke column at a position. The packet is just a Vec3, and the handler
 * passes it, together with the client world, to the proxy's produceSmokeColumn.
 */
package ovh.corail.tombstone.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

import ovh.corail.tombstone.ModTombstone;
import ovh.corail.tombstone.helper.Helper;

public record CMessageSmokeColumn(Vec3 posVec) {
    static CMessageSmokeColumn fromBytes(FriendlyByteBuf buf) {
        return new CMessageSmokeColumn(new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()));
    }

    static void toBytes(CMessageSmokeColumn msg, FriendlyByteBuf buf) {
        // Each component is sent as a full 8-byte double, 24 bytes in all, in the same order that
        // fromBytes passes them to the Vec3 constructor.
        buf.writeDouble(msg.posVec().f_82479_);
        buf.writeDouble(msg.posVec().f_82480_);
        buf.writeDouble(msg.posVec().f_82481_);
    }

    public static class Handler {
        static void handle(CMessageSmokeColumn msg, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context ctx = contextSupplier.get();
            if (Helper.isPacketToClient(ctx)) {
                ctx.enqueueWork(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped when no client world is available.
                        ModTombstone.PROXY.getClientWorld().ifPresent(level -> ModTombstone.PROXY.produceSmokeColumn(level, msg.posVec()));
                    }
                });
            }
            ctx.setPacketHandled(true);
        }
    }
}
