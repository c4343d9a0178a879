// Stand-in for net.minecraft.world.effect.MobEffectInstance: only the members this mod calls.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;

import net.minecraft.nbt.CompoundTag;

import java.util.Optional;

public class MobEffectInstance {
    private final MobEffect effect;
    public int f_19503_;
    private final int amplifier;
    private final boolean ambient, visible, showIcon;
    private final Optional<FactorData> factorData;

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this(effect, duration, amplifier, ambient, visible, showIcon, null, Optional.empty());
    }

    /**
     * The hidden effect argument is dropped here, unlike the real class, which keeps it and copies
     * it in the copy constructor.
     */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon, MobEffectInstance hiddenEffect, Optional<FactorData> factorData) {
        this.factorData = factorData;
        this.effect = effect;
        this.f_19503_ = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.f_19503_, other.amplifier, other.ambient, other.visible, other.showIcon, null, other.factorData);
    }

    public Optional<FactorData> m_216895_() {
        return factorData;
    }

    public MobEffect m_19544_() {
        return effect;
    }

    public int m_19557_() {
        return f_19503_;
    }

    public int m_19564_() {
        return amplifier;
    }

    public boolean m_19571_() {
        return ambient;
    }

    public boolean m_19572_() {
        return visible;
    }

    public boolean m_19575_() {
        return showIcon;
    }

    public record FactorData(int paddingDuration) {
        /**
         * Always builds a CompoundTag whatever DynamicOps is given, and keeps only the padding
         * duration; the real codec works through the given ops.
         */
        public static final Codec<FactorData> f_216907_ = new Codec<>() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T encodeStart(DynamicOps<T> ops, FactorData input) {
                CompoundTag tag = new CompoundTag();
                tag.m_128405_("padding_duration", input.paddingDuration);
                return (T) tag;
            }

            @Override
            public <T> FactorData parse(DynamicOps<T> ops, T input) {
                return new FactorData(((CompoundTag) input).m_128451_("padding_duration"));
            }
        };
    }

    public boolean m_19552_(LivingEntity entity, Runnable onExpirationChange) {
        if (f_19503_ > 0) {
            if (effect.m_6584_(f_19503_, amplifier)) {
                effect.m_6742_(entity, amplifier);
            }
            f_19503_--;
        }
        return f_19503_ > 0;
    }
}
