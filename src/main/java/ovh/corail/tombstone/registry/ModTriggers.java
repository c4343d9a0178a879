/*
 * Builds every advancement trigger of the mod as a constant, passes it to
 * CriteriaTriggers.m_10595_ and keeps what that call returns. This all happens during static
 * initialization in declaration order, so the first use of any field registers all of them,
 * including the per-colour WOLOLO triggers filled by the static block. CAST_ON_ALLY and
 * TRADE_LOLLIPOP are CountableTrigger; every other named field is a StatelessTrigger.
 */
package ovh.corail.tombstone.registry;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.world.item.DyeColor;

import ovh.corail.tombstone.advancement.AbstractTrigger;
import ovh.corail.tombstone.advancement.CountableTrigger;
import ovh.corail.tombstone.advancement.StatelessTrigger;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/**
 * The advancement triggers of the mod, registered when the class is initialized.
 */
public final class ModTriggers {
    public static final StatelessTrigger CANCEL_GHOSTLY_SHAPE = register(new StatelessTrigger("cancel_ghostly_shape"));
    public static final CountableTrigger CAST_ON_ALLY = register(new CountableTrigger("cast_on_ally"));
    public static final StatelessTrigger COLOR_SMOKE_BALL = register(new StatelessTrigger("color_smoke_ball"));
    public static final StatelessTrigger COMBINE_IN_INVENTORY = register(new StatelessTrigger("combine_in_inventory"));
    public static final StatelessTrigger CONSUME_SOUL = register(new StatelessTrigger("consume_soul"));
    public static final StatelessTrigger CREATE_ANCIENT_FISHING_ROD = register(new StatelessTrigger("create_ancient_fishing_rod"));
    public static final StatelessTrigger CREATE_ANCIENT_ITEM = register(new StatelessTrigger("create_ancient_item"));
    public static final StatelessTrigger ENCHANTED_BUNDLE = register(new StatelessTrigger("enchanted_bundle"));
    public static final StatelessTrigger ENGRAVE_DECORATIVE_GRAVE = register(new StatelessTrigger("engrave_decorative_grave"));
    public static final StatelessTrigger EXORCISM = register(new StatelessTrigger("exorcism"));
    public static final StatelessTrigger FREE_SOUL = register(new StatelessTrigger("free_soul"));
    public static final StatelessTrigger KNOWLEDGE_WASTED = register(new StatelessTrigger("knowledge_wasted"));
    public static final StatelessTrigger PRAYER_OF_EMPATHY = register(new StatelessTrigger("prayer_of_empathy"));
    public static final StatelessTrigger PRAYER_OF_UNDEAD = register(new StatelessTrigger("prayer_of_undead"));
    public static final StatelessTrigger PRAY_OF_PROTECTION = register(new StatelessTrigger("pray_of_protection"));
    public static final StatelessTrigger PRAY_ON_GRAVE = register(new StatelessTrigger("pray_on_grave"));
    public static final StatelessTrigger REVIVE_FAMILIAR = register(new StatelessTrigger("revive_familiar"));
    public static final StatelessTrigger TALK_GRAVE_GUARDIAN = register(new StatelessTrigger("talk_grave_guardian"));
    public static final StatelessTrigger TRADE_GRAVE_GUARDIAN = register(new StatelessTrigger("trade_grave_guardian"));
    public static final CountableTrigger TRADE_LOLLIPOP = register(new CountableTrigger("trade_lollipop"));
    public static final StatelessTrigger TRADE_LOLLIPOP_FOR_ESSENCE = register(new StatelessTrigger("trade_lollipop_for_essence"));
    public static final StatelessTrigger USE_REPAIRING = register(new StatelessTrigger("use_repairing"));
    public static final StatelessTrigger USE_VANISHING = register(new StatelessTrigger("use_vanishing"));
    public static final StatelessTrigger VILLAGER_GIFT = register(new StatelessTrigger("villager_gift"));
    public static final StatelessTrigger ZOMBIFY = register(new StatelessTrigger("zombify"));
    /**
     * The map is empty when declared and is filled by the static block below. That block runs
     * after every field above it, because static initialization follows textual order.
     */
    public static final Map<DyeColor, StatelessTrigger> WOLOLO = new EnumMap<>(DyeColor.class);

    static {
        // Adds one trigger per DyeColor, named "wololo_" plus the lower-cased constant name; for
        // example, LIGHT_BLUE gives "wololo_light_blue". Locale.US keeps that lower-casing the
        // same under any default locale.
        for (DyeColor color : DyeColor.values()) {
            WOLOLO.put(color, register(new StatelessTrigger("wololo_" + color.name().toLowerCase(Locale.US))));
        }
    }

    /**
     * The method is generic so each field keeps its own trigger class. What
     * CriteriaTriggers.m_10595_ returns is passed back typed as T.
     */
    private static <T extends AbstractTrigger<?>> T register(T trigger) {
        return CriteriaTriggers.m_10595_(trigger);
    }
}
