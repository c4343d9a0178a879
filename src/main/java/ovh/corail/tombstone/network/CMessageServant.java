/*
 * Syncs an owner UUID for one entity to the client, with the boolean choosing whether it goes to
 * the servant capability or the friendly-animal capability. Fields are written and read as entity
 * id, UUID and boolean, in that order.
 */
package ovh.corail.tombstone.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import ovh.corail.tombstone.ModTombstone;
import ovh.corail.tombstone.capability.FriendlyAnimalProvider;
import ovh.corail.tombstone.capability.ServantEntityProvider;
import ovh.corail.tombstone.helper.Helper;

public record CMessageServant(int entityId, UUID uuid, boolean isServant) {
    static CMessageServant fromBytes(FriendlyByteBuf buf) {
        return new CMessageServant(buf.m_130242_(), buf.m_130259_(), buf.readBoolean());
    }

    static void toBytes(CMessageServant msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityId);
        buf.m_130077_(msg.uuid);
        buf.writeBoolean(msg.isServant);
    }


    public static class Handler {
        static void handle(CMessageServant msg, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context ctx = contextSupplier.get();
            if (Helper.isPacketToClient(ctx)) {
                ctx.enqueueWork(new Runnable() {
                    @Override
                    public void run() {
                        // No LivingEntity filter is applied here, so any entity that has the
                        // chosen capability receives the owner id.
                        ModTombstone.PROXY.getClientWorld()
                                .map(level -> level.m_6815_(msg.entityId))
                                .ifPresent(entity -> {
                                    // For example, isServant true sets the servant capability's
                                    // owner to uuid and leaves any friendly-animal owner
                                    // untouched, while false does the reverse. An entity lacking
                                    // the chosen capability is left unchanged.
                                    if (msg.isServant) {
                                        entity.getCapability(ServantEntityProvider.SERVANT_ENTITY_CAPABILITY)
                                            .ifPresent(cap -> cap.setOwnerId(msg.uuid));
                                    } else {
                                        entity.getCapability(FriendlyAnimalProvider.FRIENDLY_ANIMAL_CAPABILITY)
                                            .ifPresent(cap -> cap.setOwnerId(msg.uuid));
                                    }

                                });
                    }
                });
            }
            ctx.setPacketHandled(true);
        }
    }
}
