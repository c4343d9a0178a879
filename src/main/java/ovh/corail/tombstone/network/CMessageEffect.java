/*
 * Sends a mob effect for one entity from server to client and applies it there. The wire layout is
 * the entity id, the effect from the registry, the duration, an amplifier byte, a flags byte
 * holding three booleans, and then optional factor data serialized through NbtOps. toBytes and
 * fromBytes must keep this exact order. On the client the handler looks up the entity by id and,
 * if it is a LivingEntity, adds a copy of the decoded instance to it.
 */
package ovh.corail.tombstone.network;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

import ovh.corail.tombstone.ModTombstone;
import ovh.corail.tombstone.helper.Helper;

public record CMessageEffect(int entityId, MobEffectInstance effectInstance) {
    static CMessageEffect fromBytes(FriendlyByteBuf buf) {
        int id = buf.m_130242_();
        // An effect that the registry read cannot resolve comes back null and is replaced by a
        // fixed fallback effect, so the built instance never holds a null effect.
        MobEffect effect = Optional.ofNullable(buf.m_236816_(BuiltInRegistries.f_256974_)).orElse(MobEffects.f_19618_);
        int duration = buf.m_130242_();
        byte amplifier = buf.readByte();
        byte flags = buf.readByte();
        Optional<MobEffectInstance.FactorData> optionalData = Optional.ofNullable(buf.m_236868_(factorBuf -> factorBuf.m_266466_(NbtOps.f_128958_, MobEffectInstance.FactorData.f_216907_)));
        // The hidden-effect argument is passed as null, so a hidden effect on the sender's
        // instance is not carried across.
        return new CMessageEffect(
                id,
                new MobEffectInstance(
                        effect,
                        duration,
                        amplifier,
                        (flags & 0b00000001) == 0b00000001,
                        (flags & 0b00000010) == 0b00000010,
                        (flags & 0b00000100) == 0b00000100,
                        null,
                        optionalData
                )
        );
    }

    static void toBytes(CMessageEffect msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityId);
        buf.m_236818_(BuiltInRegistries.f_256974_, msg.effectInstance.m_19544_());
        buf.m_130130_(msg.effectInstance.m_19557_());
        buf.writeByte(msg.effectInstance.m_19564_());
        // Packs three booleans into bits 0, 1 and 2. Addition behaves like OR here because the
        // bits never overlap. For example, if the first and third are true, the byte is 1 + 4 = 5
        // (0b101), which fromBytes decodes as true, false, true.
        buf.writeByte((byte) ((msg.effectInstance.m_19571_() ? 0b00000001 : 0) + (msg.effectInstance.m_19572_() ? 0b00000010 : 0) + (msg.effectInstance.m_19575_() ? 0b00000100 : 0)));
        // Writes null when there is no factor data; the matching read in fromBytes is wrapped in
        // Optional.ofNullable to handle that case.
        buf.m_236821_(msg.effectInstance.m_216895_().orElse(null), (factorBuf, factor) -> {
            factorBuf.m_266332_(NbtOps.f_128958_, MobEffectInstance.FactorData.f_216907_, factor);
        });
    }

    public static class Handler {
        static void handle(CMessageEffect msg, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context ctx = contextSupplier.get();
            if (Helper.isPacketToClient(ctx)) {
                ctx.enqueueWork(new Runnable() {
                    @Override
                    public void run() {
                        ModTombstone.PROXY.getClientWorld().map(level -> level.m_6815_(msg.entityId)).filter(LivingEntity.class::isInstance).map(LivingEntity.class::cast).ifPresent(entity -> {
                            entity.m_147215_(new MobEffectInstance(msg.effectInstance), null);
                        });
                    }
                });
            }
            ctx.setPacketHandled(true);
        }
    }
}
