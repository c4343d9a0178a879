package ovh.corail.tombstone.helper;

import java.util.ArrayList;
import java.util.Random;
import java.util.function.Function;
import java.util.function.ToIntFunction;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

import ovh.corail.tombstone.network.CMessageEffect;
import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.registry.ModEffects;

public final class EffectHelper {
    private static final String[] POTENCIES = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};

    /**
     * Amplifier of a random effect: 0 six times in ten, 1 three times in ten, 2 once in ten.
     */
    public static final Function<Random, Integer> RANDOM_EFFECT_LEVEL = random -> {
        int roll = random.nextInt(10);
        return roll < 6 ? 0 : roll < 9 ? 1 : 2;
    };

    public static boolean isHarmful(MobEffect effect) {
        return effect.m_19483_() == MobEffectCategory.HARMFUL;
    }

    public static boolean isBeneficial(MobEffect effect) {
        return effect.m_19483_() == MobEffectCategory.BENEFICIAL;
    }

    // harmful effects and bad omen
    public static boolean isBadEffect(MobEffect effect) {
        return isHarmful(effect) || effect == MobEffects.f_19594_;
    }

    // effects a magic scroll may hold
    public static boolean isAllowedEffect(MobEffect effect) {
        return isBeneficial(effect);
    }

    public static boolean addEffect(LivingEntity entity, MobEffectInstance effectInstance) {
        final boolean added = entity.m_7292_(effectInstance);
        // the players around see the effect too, the game only tells the bearer
        if (added && !entity.m_9236_().m_5776_()) {
            PacketHandler.sendToAllTrackingPlayers(new CMessageEffect(entity.m_19879_(), effectInstance), entity);
        }
        return added;
    }

    public static boolean addEffect(LivingEntity entity, MobEffect effect, int duration) {
        return addEffect(entity, new MobEffectInstance(effect, duration));
    }

    /**
     * Adds a random lasting effect from the registered effects of the allowed categories; false
     * when none qualifies.
     */
    public static boolean addRandomEffect(Player player, int duration, boolean allowBeneficial, boolean allowNeutral, boolean allowHarmful) {
        return Helper.getRandomInList(ForgeRegistries.MOB_EFFECTS.getValues().stream().filter(effect -> !effect.m_8093_() && switch (effect.m_19483_()) {
            case BENEFICIAL -> allowBeneficial;
            case HARMFUL -> allowHarmful;
            default -> allowNeutral;
        }).toList()).map(effect -> addEffect(player, effect, duration)).orElse(false);
    }

    public static boolean clearEffect(LivingEntity entity, MobEffect effect) {
        return entity.m_21195_(effect);
    }

    public static void clearBadEffects(LivingEntity entity) {
        new ArrayList<>(entity.m_21221_().keySet()).stream().filter(EffectHelper::isBadEffect).forEach(entity::m_21195_);
    }

    /**
     * Shortens the active effect to the max duration; a max of 0 or less removes it.
     */
    public static void capDuration(LivingEntity entity, MobEffect effect, int maxDuration) {
        MobEffectInstance effectInstance = entity.m_21124_(effect);
        if (effectInstance != null) {
            if (maxDuration <= 0) {
                entity.m_21195_(effect);
            } else if (effectInstance.m_19557_() > maxDuration) {
                modifyEffectDuration(effectInstance, e -> maxDuration);
            }
        }
    }

    // roman numeral up to 10
    public static String getPotency(int level) {
        return level >= 1 && level <= POTENCIES.length ? POTENCIES[level - 1] : String.valueOf(level);
    }

    public static boolean isPotionActive(LivingEntity entity, MobEffect effect) {
        return entity.m_21023_(effect);
    }

    public static boolean isUnstableIntangibilityActive(LivingEntity entity) {
        return isPotionActive(entity, ModEffects.unstable_intangibility);
    }

    // changes the duration of the instance itself
    public static void modifyEffectDuration(MobEffectInstance effectInstance, ToIntFunction<MobEffectInstance> newDuration) {
        effectInstance.f_19503_ = newDuration.applyAsInt(effectInstance);
    }
}
