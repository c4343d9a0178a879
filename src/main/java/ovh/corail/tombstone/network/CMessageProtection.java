/*
 * Syncs an entity's protection state to the client. The packet holds an entity id and an active
 * flag, and the client handler applies the flag through the entity's protected-entity capability.
 */
package ovh.corail.tombstone.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

import ovh.corail.tombstone.ModTombstone;
import ovh.corail.tombstone.capability.ProtectedEntityProvider;
import ovh.corail.tombstone.helper.Helper;

public record CMessageProtection(int entityId, boolean active) {
    static CMessageProtection fromBytes(FriendlyByteBuf buf) {
        return new CMessageProtection(buf.m_130242_(), buf.readBoolean());
    }

    static void toBytes(CMessageProtection msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityId);
        buf.writeBoolean(msg.active);
    }


    public static class Handler {
        static void handle(CMessageProtection msg, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context ctx = contextSupplier.get();
            if (Helper.isPacketToClient(ctx)) {
                ctx.enqueueWork(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing happens unless the client world is present, the id resolves to a
                        // LivingEntity, and that entity has the capability; cap.apply receives the
                        // entity itself as well as the flag.
                        ModTombstone.PROXY.getClientWorld()
                                .map(level -> level.m_6815_(msg.entityId))
                                .filter(LivingEntity.class::isInstance)
                                .map(LivingEntity.class::cast)
                                .ifPresent(entity -> entity.getCapability(ProtectedEntityProvider.PROTECTED_ENTITY_CAPABILITY)
                                .ifPresent(cap -> cap.apply(entity, msg.active)));
                    }
                });
            }
        // Called outside the direction check, so a packet arriving on the wrong side is consumed
        // without effect.
        ctx.setPacketHandled(true);
        }
    }
}
