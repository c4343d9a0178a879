package ovh.corail.tombstone.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Protects the bearer from the lightning damage; read by the damage handling.
 */
public final class LightningResistanceEffect extends MobEffect {
    public LightningResistanceEffect() {
        super(MobEffectCategory.BENEFICIAL, -3355444);
    }
}
