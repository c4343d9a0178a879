/*
 * Defines the server spec whose values are mirrored to clients. getBoolConfigs and getIntConfigs
 * flatten the values of SERVER_SPEC into a BitSet and an int array, each indexed by position among
 * values of its own kind, and updateConfig walks the same list in the same order to write them
 * back. Both sides rely on that list having the same order, so adding, removing or reordering a
 * definition shifts every later index.
 */
package ovh.corail.tombstone.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.BooleanValue;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;
import net.minecraftforge.common.ForgeConfigSpec.IntValue;

import java.util.BitSet;
import java.util.List;

/**
 * Server config whose values are sent to the clients (CMessageConfig): the booleans as a BitSet
 * and the integers as an array, both in the order of definition.
 */
public class SharedConfigTombstone {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final AllowedMagicItems allowed_magic_items = new AllowedMagicItems(BUILDER);
    public static final MagicItem magic_item = new MagicItem(BUILDER);
    public static final DecorativeGrave decorative_grave = new DecorativeGrave(BUILDER);
    /**
     * Built after all three sections, so that each of them is part of this spec.
     */
    public static final ForgeConfigSpec SERVER_SPEC = BUILDER.build();

    public static class AllowedMagicItems {
        public final BooleanValue allowBookOfRepairing;
        public final BooleanValue allowChristmasHat;
        public final BooleanValue allowDustOfFrost;
        public final BooleanValue allowDustOfVanishing;
        public final BooleanValue allowMagicScroll;
        public final BooleanValue allowMerchantStone;
        public final BooleanValue allowSeekerRod;
        public final BooleanValue allowSmokeBall;
        public final BooleanValue allowEnchantedBundle;

        AllowedMagicItems(ForgeConfigSpec.Builder builder) {
            builder.comment("Disabled items can't be crafted or used").push("allowed_magic_items");
            allowBookOfRepairing = builder.define("allowBookOfRepairing", true);
            allowChristmasHat = builder.define("allowChristmasHat", true);
            allowDustOfFrost = builder.define("allowDustOfFrost", true);
            allowDustOfVanishing = builder.define("allowDustOfVanishing", true);
            allowMagicScroll = builder.define("allowMagicScroll", true);
            allowMerchantStone = builder.define("allowMerchantStone", true);
            allowSeekerRod = builder.define("allowSeekerRod", true);
            allowSmokeBall = builder.define("allowSmokeBall", true);
            allowEnchantedBundle = builder.define("allowEnchantedBundle", true);
            builder.pop();
        }
    }

    public static class MagicItem {
        public final IntValue scrollDuration;

        MagicItem(ForgeConfigSpec.Builder builder) {
            builder.push("magic_item");
            scrollDuration = builder.comment("Duration in ticks of the effects of the magic scrolls").defineInRange("scrollDuration", 6000, 200, 72000);
            builder.pop();
        }
    }

    public static class DecorativeGrave {
        public final IntValue cooldownToPray;

        DecorativeGrave(ForgeConfigSpec.Builder builder) {
            builder.push("decorative_grave");
            cooldownToPray = builder.comment("Cooldown in minutes between two prayers").defineInRange("cooldownToPray", 30, 0, 1440);
            builder.pop();
        }
    }

    /**
     * Every value of the spec; the order of this list decides the bit and array indices on both
     * sides.
     */
    private static List<ConfigValue<?>> values() {
        return SERVER_SPEC.getValues();
    }

    public static BitSet getBoolConfigs() {
        BitSet bools = new BitSet();
        // Counts only booleans, so the n-th BooleanValue met in the list sets bit n, whatever
        // integers come between.
        int i = 0;
        for (ConfigValue<?> value : values()) {
            if (value instanceof BooleanValue boolValue) {
                // set(index, boolean) writes false values too, so the bit always matches the
                // value.
                bools.set(i++, boolValue.get());
            }
        }
        return bools;
    }

    public static int[] getIntConfigs() {
        // Same position rule for integers; the two IntValues here, scrollDuration and
        // cooldownToPray, give an array of length two in list order.
        return values().stream().filter(IntValue.class::isInstance).mapToInt(value -> ((IntValue) value).get()).toArray();
    }

    public static void updateConfig(BitSet bools, int[] ints) {
        int b = 0, i = 0;
        for (ConfigValue<?> value : values()) {
            // Booleans are not bounds-checked: BitSet.get beyond the set bits returns false, so a
            // shorter BitSet turns the remaining booleans off.
            if (value instanceof BooleanValue boolValue) {
                boolValue.set(bools.get(b++));
            } else if (value instanceof IntValue intValue && i < ints.length) {
                intValue.set(ints[i++]);
            }
        }
    }
}
