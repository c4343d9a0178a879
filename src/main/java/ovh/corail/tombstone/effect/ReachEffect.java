/*
 * A beneficial effect that adds flat block-reach and entity-reach modifiers, each only when its
 * attribute is present, with the amount scaled by the amplifier.
 */
package ovh.corail.tombstone.effect;

import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.common.ForgeMod;

public final class ReachEffect extends MobEffect {
    private static final String REACH_MODIFIER = "7a29ec0c-86cf-47e1-b204-20c65b89ddc2";
    private static final String ATTACK_MODIFIER = "33d464c8-bb81-4928-ad64-99b3e9d0ce33";

    public ReachEffect() {
        super(MobEffectCategory.BENEFICIAL, -16777216);
        ForgeMod.BLOCK_REACH.ifPresent(attribute -> this.m_19472_(attribute, REACH_MODIFIER, 1D, AttributeModifier.Operation.ADDITION));
        ForgeMod.ENTITY_REACH.ifPresent(attribute -> this.m_19472_(attribute, ATTACK_MODIFIER, 1D, AttributeModifier.Operation.ADDITION));
    }

    @Override
    public double m_7048_(int amplifier, AttributeModifier modifier) {
        // The amount is multiplied by amplifier + 1, clamped to 1..10. Amplifier 0 gives +1,
        // amplifier 4 gives +5, amplifier 20 is capped at +10, and a negative amplifier still
        // gives +1.
        return modifier.m_22218_() * Mth.m_14008_(amplifier + 1D, 1D, 10D);
    }
}
