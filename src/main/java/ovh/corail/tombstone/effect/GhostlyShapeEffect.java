/*
 * A neutral effect that bundles other effects on every tick. It clears frozen ticks, zeroes
 * f_19865_, and applies the feather-fall and air steps; valid server players also get the
 * restoration step. Every 20 entity ticks it clears bad effects and heals 0.5. When the config
 * option is on and a valid server player collides with an enemy, the effect is removed through a
 * fast callback and CANCEL_GHOSTLY_SHAPE fires instead.
 */
package ovh.corail.tombstone.effect;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;

import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.CallbackHandler;
import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.registry.ModTriggers;

public final class GhostlyShapeEffect extends MobEffect {
    private static final String SWIM_MODIFIER = "6aef7405-aee9-4186-a57e-546c5e142a31";

    public GhostlyShapeEffect() {
        super(MobEffectCategory.NEUTRAL, -14445414);
        // Adds a flat +0.5 swim bonus, but only when the attribute is present; m_7048_ ignores the
        // amplifier.
        ForgeMod.SWIM_SPEED.ifPresent(attribute -> this.m_19472_(attribute, SWIM_MODIFIER, 0.5D, AttributeModifier.Operation.ADDITION));
    }

    @Override
    public double m_7048_(int amplifier, AttributeModifier modifier) {
        return modifier.m_22218_();
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        boolean isValidPlayer = EntityHelper.isValidServerPlayer(entity);
        // Enemies are searched only while f_19862_ or f_19863_ is set. The box grows by 0.1 on x
        // and z but not on y.
        if (isValidPlayer && ConfigTombstone.player_death.nerfGhostlyShapeEnemyCollision.get() && (entity.f_19862_ || entity.f_19863_) && entity.m_9236_().m_6249_(entity, entity.m_20191_().m_82377_(0.1D, 0D, 0.1D), EntityHelper::isEnemy).size() > 0) {
            // Removal is deferred to a callback, which keeps the active effects from changing
            // during this tick. The return then skips every other step.
            CallbackHandler.addFastCallback(() -> {
                EffectHelper.clearEffect(entity, this);
                ModTriggers.CANCEL_GHOSTLY_SHAPE.trigger((ServerPlayer) entity);
            });
            return;
        }
        // The frozen count and both flags are reset only when some freezing has built up.
        if (entity.m_146888_() > 0) {
            entity.m_146917_(0);
            entity.f_146808_ = false;
            entity.f_146809_ = false;
        }
        entity.f_19865_ = Vec3.f_82478_;
        FeatherFallEffect.applyEffect(entity);
        AquaticLifeEffect.applyEffect(entity);
        // The ServerPlayer cast relies on the isValidServerPlayer result computed above.
        if (isValidPlayer) {
            RestorationEffect.applyEffect((ServerPlayer) entity);
        }
        // The interval is counted on the entity, not on the effect's remaining duration.
        if (TimeHelper.atInterval(entity, 20)) {
            EffectHelper.clearBadEffects(entity);
            entity.m_5634_(0.5F);
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
}
