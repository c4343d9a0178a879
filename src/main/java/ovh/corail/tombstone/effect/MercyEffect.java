/*
 * A neutral effect that, on the server every 100 ticks of duration, shares an entity's long
 * beneficial effects with nearby living allies. Each beneficial effect with at least 1200 ticks
 * left is offered to neighbours within 5 blocks horizontally and 3 vertically. A neighbour
 * qualifies if it accepts the effect and has it at a lower amplifier or not at all. Each recipient
 * gets a copy lasting PROVIDED_DURATION, and the giver loses that much duration per recipient.
 */
package ovh.corail.tombstone.effect;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.TimeHelper;

public final class MercyEffect extends MobEffect {
    /**
     * Thirty seconds converted to ticks. It is both the length of each gift and the unit taken
     * from the donor.
     */
    private final int PROVIDED_DURATION = TimeHelper.tickFromSecond(30);

    public MercyEffect() {
        super(MobEffectCategory.NEUTRAL, -863450);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (!entity.m_9236_().m_5776_() && entity.m_6084_()) {
            // A valid server player shares with every valid server player and with its allies; any
            // other entity shares only with entities for which m_7307_(entity) holds.
            Predicate<LivingEntity> predic = EntityHelper.isValidServerPlayer(entity) ? e -> EntityHelper.isValidServerPlayer(e) || e.m_7307_(entity) : e -> e.m_7307_(entity);
            // The effects are copied into a new map first, so the capping below does not change
            // the map being looped over.
            Map<MobEffect, MobEffectInstance> effects = entity.m_21221_().entrySet().stream().filter(e -> EffectHelper.isBeneficial(e.getKey()) && e.getValue().m_19557_() >= 1200).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
            List<LivingEntity> entities = entity.m_9236_().m_6249_(entity, entity.m_20191_().m_82377_(5D, 3D, 5D), e -> e instanceof LivingEntity living && living.m_6084_() && predic.test(living)).stream().map(LivingEntity.class::cast).toList();
            for (Map.Entry<MobEffect, MobEffectInstance> entry : effects.entrySet()) {
                int effectAmplifier = entry.getValue().m_19564_();
                // Targets must pass m_7301_ and either lack the effect or have a lower amplifier;
                // an equal amplifier is skipped even when its duration is shorter.
                List<LivingEntity> validEntities = entities.stream().filter(e -> e.m_7301_(entry.getValue())).filter(e -> {
                    MobEffectInstance effect = e.m_21124_(entry.getKey());
                    return effect == null || effect.m_19564_() < effectAmplifier;
                }).toList();

                // The donor always keeps at least one gift's worth. With duration D and gift G, at
                // most (D - G) / G recipients are allowed; for G = 600 and D = 2000 that is 1400 /
                // 600 = 2.
                int maxEntities = Math.min(validEntities.size(), (entry.getValue().m_19557_() - PROVIDED_DURATION) / PROVIDED_DURATION);
                if (maxEntities > 0) {
                    // The donor is capped before giving, to D - n * G; in the example that is 2000
                    // - 1200 = 800.
                    EffectHelper.capDuration(entity, entry.getKey(), entry.getValue().m_19557_() - maxEntities * PROVIDED_DURATION);
                    // Only the first n entities in list order receive the effect.
                    validEntities.stream().limit(maxEntities).forEach(e -> e.m_7292_(new MobEffectInstance(entry.getKey(), PROVIDED_DURATION, effectAmplifier)));
                }
            }
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return duration % 100 == 0;
    }
}
