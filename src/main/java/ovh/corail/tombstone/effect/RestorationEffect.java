/*
 * An instant beneficial effect that sets health to its maximum. For valid server players it also
 * resets food data: m_150378_ gets 0 and m_38705_ gets 20. The custom stat f_12992_ is reset, and
 * thirst is reset as well when the TAN support mod is loaded.
 */
package ovh.corail.tombstone.effect;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.effect.InstantenousMobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;

import ovh.corail.tombstone.compatibility.CompatibilityToughAsNails;
import ovh.corail.tombstone.compatibility.SupportMods;
import ovh.corail.tombstone.helper.EntityHelper;

public class RestorationEffect extends InstantenousMobEffect {
    public RestorationEffect() {
        super(MobEffectCategory.BENEFICIAL, -147611);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Health is restored for any living entity; the food steps need a ServerPlayer.
        entity.m_21153_(entity.m_21233_());
        if (EntityHelper.isValidServerPlayer(entity)) {
            applyEffect((ServerPlayer) entity);
        }
    }

    /**
     * This is static so GhostlyShapeEffect can run the food steps each tick without the health
     * restore.
     */
    public static void applyEffect(ServerPlayer player) {
        FoodData foodData = player.m_36324_();
        foodData.m_150378_(0.0F);
        foodData.m_38705_(20);
        player.m_7166_(Stats.f_12988_.m_12902_(Stats.f_12992_));
        if (SupportMods.TAN.isLoaded()) {
            CompatibilityToughAsNails.instance.resetThirst(player);
        }
    }
}
