/*
 * Tells the client that a player is praying over an entity so the prayer state can be mirrored
 * there. The packet carries the target's entity id, the praying player's UUID, a pray type and a
 * remaining time, in that order on both sides. On the client the handler resolves both entities,
 * marks the target's persistent data with the player's UUID, adds the prayer effect for leftTime,
 * and calls producePray through the proxy.
 */
package ovh.corail.tombstone.network;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

import ovh.corail.tombstone.ModTombstone;
import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModItems;

public record CMessagePrayer(int entityId, UUID prayerUUID, int prayType, int leftTime) {
    static CMessagePrayer fromBytes(FriendlyByteBuf buf) {
        return new CMessagePrayer(
                buf.m_130242_(),
                buf.m_130259_(),
                buf.readShort(),
                buf.readInt()
        );
    }

    static void toBytes(CMessagePrayer msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityId);
        buf.m_130077_(msg.prayerUUID);
        // prayType is written as a short, so only values from -32768 to 32767 survive the round
        // trip; for example, 40000 is read back as -25536.
        buf.writeShort(msg.prayType);
        buf.writeInt(msg.leftTime);
    }

    public static class Handler {
        static void handle(CMessagePrayer msg, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context ctx = contextSupplier.get();
            if (Helper.isPacketToClient(ctx)) {
                ctx.enqueueWork(new Runnable() {
                    @Override
                    public void run() {
                        Level level = ModTombstone.PROXY.getClientWorld().orElse(null);
                        if (level != null) {
                            Player prayer = level.m_46003_(msg.prayerUUID);
                            LivingEntity target = Optional.ofNullable(level.m_6815_(msg.entityId)).filter(LivingEntity.class::isInstance).map(LivingEntity.class::cast).orElse(null);
                            if (prayer != null && target != null) {
                                CompoundTag tag = target.getPersistentData();
                                // The tag acts as a guard: while a target already carries a prayer
                                // UUID, further prayer packets for it change nothing.
                                if (!tag.m_128403_("prayer")) {
                                    tag.m_128362_("prayer", msg.prayerUUID);
                                    EffectHelper.addEffect(target, ModEffects.prayer, msg.leftTime);
                                    // The predicate becomes true once the target's prayer tag is
                                    // gone or the praying player fails either of the two checks,
                                    // the second of which tests against ModItems.ankh_of_pray.
                                    ModTombstone.PROXY.producePray(target, msg.prayType, e -> !target.getPersistentData().m_128403_("prayer") || !prayer.m_6117_() || !prayer.m_21205_().m_150930_(ModItems.ankh_of_pray));
                                }
                            }
                        }
                    }
                });
            }
            ctx.setPacketHandled(true);
        }
    }
}
