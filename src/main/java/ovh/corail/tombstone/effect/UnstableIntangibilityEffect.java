package ovh.corail.tombstone.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Makes the bearer partly intangible; read by the damage handling and drawn translucent.
 */
public final class UnstableIntangibilityEffect extends MobEffect {
    public UnstableIntangibilityEffect() {
        super(MobEffectCategory.BENEFICIAL, -12303292);
    }
}
