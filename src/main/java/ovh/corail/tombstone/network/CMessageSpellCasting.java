/*
 * Syncs a caster's spell color to the client and, if that entity is currently casting, starts
 * casting particles in that color. The packet holds an entity id and the color as a full int, read
 * back in the same order they were written.
 */
package ovh.corail.tombstone.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

import ovh.corail.tombstone.ModTombstone;
import ovh.corail.tombstone.capability.SpellCasterProvider;
import ovh.corail.tombstone.helper.Helper;

public record CMessageSpellCasting(int entityId, int color) {
    static CMessageSpellCasting fromBytes(FriendlyByteBuf buf) {
        return new CMessageSpellCasting(buf.m_130242_(), buf.readInt());
    }

    static void toBytes(CMessageSpellCasting msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityId);
        buf.writeInt(msg.color);
    }

    public static class Handler {
        static void handle(CMessageSpellCasting msg, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context ctx = contextSupplier.get();
            if (Helper.isPacketToClient(ctx)) {
                ctx.enqueueWork(new Runnable() {
                    @Override
                    public void run() {
                        ModTombstone.PROXY.getClientWorld()
                                .map(level -> level.m_6815_(msg.entityId))
                                .filter(LivingEntity.class::isInstance)
                                .map(LivingEntity.class::cast)
                                .ifPresent(caster -> caster.getCapability(SpellCasterProvider.SPELLCASTER_CAPABILITY)
                                        .ifPresent(cap -> {
                                            // The color is stored whether or not the caster is
                                            // casting; only the particle call depends on
                                            // isCasting.
                                            cap.setCastingColor(msg.color);
                                            if (cap.isCasting()) {
                                                // The call passes 1.0D, the color and the caster to
                                                // the proxy, and the predicate becomes true as soon
                                                // as isCasting on this same capability turns false.
                                                ModTombstone.PROXY.produceParticleCasting(1.0D, msg.color, caster, e -> !cap.isCasting());
                                            }
                                        }
                                ));
                    }
                });
            }
            ctx.setPacketHandled(true);
        }
    }
}
