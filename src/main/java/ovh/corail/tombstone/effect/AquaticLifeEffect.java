/*
 * A beneficial effect that adds a flat swim-speed modifier and, on every tick check, passes the
 * entity's m_6062_() value to m_20301_. The static applyEffect holds that second step so
 * GhostlyShapeEffect can reuse it.
 */
package ovh.corail.tombstone.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.common.ForgeMod;

public final class AquaticLifeEffect extends MobEffect {
    private static final String SWIM_MODIFIER = "9c8f2540-4b28-46bb-a4b0-72347c8bca14";

    public AquaticLifeEffect() {
        super(MobEffectCategory.BENEFICIAL, -16599809);
        // ifPresent adds the modifier only when the Forge attribute is present; otherwise the
        // effect carries no attribute modifier.
        ForgeMod.SWIM_SPEED.ifPresent(attribute -> this.m_19472_(attribute, SWIM_MODIFIER, 1.0D, AttributeModifier.Operation.ADDITION));
    }

    /**
     * The modifier's own amount is returned regardless of amplifier, so every level gives the same
     * +1.0.
     */
    @Override
    public double m_7048_(int amplifier, AttributeModifier modifier) {
        return modifier.m_22218_();
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        AquaticLifeEffect.applyEffect(entity);
    }

    /**
     * This is static so another effect can run the same step without holding an instance of this
     * one.
     */
    public static void applyEffect(LivingEntity entity) {
        entity.m_20301_(entity.m_6062_());
    }

    /**
     * Returning true for every duration makes the tick action run on each check rather than at
     * intervals.
     */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
}
