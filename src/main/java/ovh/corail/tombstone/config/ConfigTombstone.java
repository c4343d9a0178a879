/*
 * Builds two Forge config specs from nested section classes. Each section constructor pushes its
 * own category onto a shared builder, defines its values with defaults and ranges, then pops back
 * out. Static fields initialise in declaration order, so a section must be created before its
 * builder's build call, or its values would be missing from that spec. The client spec holds one
 * player's preferences; the common spec holds the general, alignment, decorative grave, player
 * death, compatibility and loot sections, all read through the public value fields.
 */
package ovh.corail.tombstone.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.BooleanValue;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;
import net.minecraftforge.common.ForgeConfigSpec.EnumValue;
import net.minecraftforge.common.ForgeConfigSpec.IntValue;
import ovh.corail.tombstone.block.BlockGraveMarble.MarbleType;
import ovh.corail.tombstone.block.GraveModel;

import java.util.List;

/**
 * Local config: the client section is per game instance (CLIENT_SPEC), the other sections are
 * read by the server side (COMMON_SPEC).
 */
public class ConfigTombstone {
    /**
     * Private, so that only the Client section adds values to the client spec.
     */
    private static final ForgeConfigSpec.Builder CLIENT_BUILDER = new ForgeConfigSpec.Builder();
    public static final Client client = new Client(CLIENT_BUILDER);
    /**
     * Built right after client, which puts the client section inside this spec.
     */
    public static final ForgeConfigSpec CLIENT_SPEC = CLIENT_BUILDER.build();

    private static final ForgeConfigSpec.Builder COMMON_BUILDER = new ForgeConfigSpec.Builder();
    public static final General general = new General(COMMON_BUILDER);
    public static final Alignment alignment = new Alignment(COMMON_BUILDER);
    public static final DecorativeGrave decorative_grave = new DecorativeGrave(COMMON_BUILDER);
    public static final PlayerDeath player_death = new PlayerDeath(COMMON_BUILDER);
    public static final Compatibility compatibility = new Compatibility(COMMON_BUILDER);
    public static final Loot loot = new Loot(COMMON_BUILDER);
    /**
     * Built last; a section created after this line would be left out of COMMON_SPEC.
     */
    public static final ForgeConfigSpec COMMON_SPEC = COMMON_BUILDER.build();

    public static class Client {
        public final BooleanValue showTooltipCombine;
        public final EnumValue<GraveModel> favoriteGrave;
        public final EnumValue<MarbleType> favoriteGraveMarble;
        public final EnumValue<GraveSpawnRule> graveSpawnRule;
        public final EnumValue<AutoEquipRule> autoEquipRule;
        public final BooleanValue equipElytraInPriority;
        public final BooleanValue equipCurioSlotMagicBook;
        public final BooleanValue displayKnowledgeMessage;
        public final BooleanValue priorizeToolOnHotbar;
        public final BooleanValue activateGraveBySneaking;
        public final BooleanValue denyGraveOnDeath;
        public final BooleanValue allowGraveInWater;
        public final EnumValue<FontRule> fontRule;
        public final EnumValue<MarkerType> markerType;
        public final IntValue fogColor;

        Client(ForgeConfigSpec.Builder builder) {
            // Every value defined until the matching pop lands under the "client" category of the
            // file.
            builder.push("client");
            showTooltipCombine = builder.comment("Shows the combinations of an item in its tooltip").define("showTooltipCombine", true);
            // The default comes from the enum's own getDefault, so changing it there also changes
            // this config default.
            favoriteGrave = builder.comment("The grave model used for your graves").defineEnum("favoriteGrave", GraveModel.getDefault());
            favoriteGraveMarble = builder.comment("The marble of your graves").defineEnum("favoriteGraveMarble", MarbleType.getDefault());
            // Defaults to NORMAL through GraveSpawnRule.getDefault.
            graveSpawnRule = builder.comment("Where your grave is placed on death").defineEnum("graveSpawnRule", GraveSpawnRule.getDefault());
            autoEquipRule = builder.comment("Whether the items recovered from your grave are equipped").defineEnum("autoEquipRule", AutoEquipRule.getDefault());
            equipElytraInPriority = builder.comment("Equips the elytra rather than the chestplate when recovering a grave").define("equipElytraInPriority", false);
            equipCurioSlotMagicBook = builder.comment("Allows the magic books in the curio magic book slot").define("equipCurioSlotMagicBook", false);
            displayKnowledgeMessage = builder.comment("Displays a message when you gain knowledge").define("displayKnowledgeMessage", true);
            priorizeToolOnHotbar = builder.comment("Puts the tools on the hotbar first when recovering a grave").define("priorizeToolOnHotbar", false);
            activateGraveBySneaking = builder.comment("Recovers your grave by sneaking on it").define("activateGraveBySneaking", true);
            denyGraveOnDeath = builder.comment("No grave is created when you die").define("denyGraveOnDeath", false);
            allowGraveInWater = builder.comment("Allows your grave to be placed in water").define("allowGraveInWater", true);
            // FANTASY is the default; FontRule.isVanilla is true only for VANILLA.
            fontRule = builder.comment("The font of the mod texts").defineEnum("fontRule", FontRule.FANTASY);
            markerType = builder.comment("The particle marking the position of your graves").defineEnum("markerType", MarkerType.SPARK);
            // A plain RGB value without alpha: the range is 0 to 0xFFFFFF and the default is
            // 0x9D96A9.
            fogColor = builder.comment("The color of the fog around the graves").defineInRange("fogColor", 0x9D96A9, 0, 0xFFFFFF);
            // The pop must match the push, or the following definitions would be nested inside
            // this category.
            builder.pop();
        }

        public enum GraveSpawnRule {
            NORMAL, SURFACE;

            public static GraveSpawnRule getDefault() {
                return NORMAL;
            }

            /**
             * Maps an index back to a constant and falls back to the default when the index is out
             * of range: byId(1) gives SURFACE, while byId(2) or byId(-1) gives NORMAL.
             */
            public static GraveSpawnRule byId(int id) {
                return id >= 0 && id < values().length ? values()[id] : getDefault();
            }
        }

        public enum AutoEquipRule {
            AUTO_EQUIP, NEVER;

            public static AutoEquipRule getDefault() {
                return AUTO_EQUIP;
            }

            /**
             * Same fallback rule: byId(1) gives NEVER, and byId(5) gives AUTO_EQUIP.
             */
            public static AutoEquipRule byId(int id) {
                return id >= 0 && id < values().length ? values()[id] : getDefault();
            }
        }

        public enum FontRule {
            FANTASY, VANILLA;

            public boolean isVanilla() {
                return this == VANILLA;
            }
        }

        /**
         * Has no getDefault; the default SPARK is given where markerType is defined.
         */
        public enum MarkerType {
            SPARK, NOTE, WING
        }
    }

    public static class General {
        public final IntValue cooldownTeleportDeath;

        General(ForgeConfigSpec.Builder builder) {
            builder.push("general");
            // Counted in minutes, from -1 to 10080, which is 7 × 24 × 60, one week; the default is
            // 120 minutes, two hours, and -1 is the value the text names for disabling.
            cooldownTeleportDeath = builder.comment("Cooldown in minutes of the command to teleport to your death location (-1 disables it)").defineInRange("cooldownTeleportDeath", 120, -1, 10080);
            builder.pop();
        }
    }

    public static class Alignment {
        public final IntValue pointsFreeSoulReceptacle;
        public final IntValue pointsExorcismZombieVillager;
        public final IntValue pointsPrayOfProtection;

        Alignment(ForgeConfigSpec.Builder builder) {
            builder.push("alignment");
            // Every alignment amount here is bounded from 0 to 100, so a value of 0 turns off that
            // gain.
            pointsFreeSoulReceptacle = builder.comment("Alignment points gained when freeing a soul").defineInRange("pointsFreeSoulReceptacle", 2, 0, 100);
            // One amount serves both ways, per its text: it is gained on exorcism and lost on
            // zombification.
            pointsExorcismZombieVillager = builder.comment("Alignment points gained by exorcism, lost by zombification").defineInRange("pointsExorcismZombieVillager", 10, 0, 100);
            pointsPrayOfProtection = builder.comment("Alignment points gained by a prayer of protection").defineInRange("pointsPrayOfProtection", 3, 0, 100);
            builder.pop();
        }
    }

    public static class DecorativeGrave {
        public final IntValue restockTimeGraveGuardian;
        public final BooleanValue allowGraveGardian;
        public final BooleanValue canReplaceGravePlate;
        public final IntValue chancePrayReward;

        DecorativeGrave(ForgeConfigSpec.Builder builder) {
            builder.push("decorative_grave");
            // Minutes, from 0 up to the same one-week bound of 10080; the default is 60.
            restockTimeGraveGuardian = builder.comment("Minutes before the grave guardian restocks its trades").defineInRange("restockTimeGraveGuardian", 60, 0, 10080);
            allowGraveGardian = builder.comment("Allows the grave guardian").define("allowGraveGardian", true);
            canReplaceGravePlate = builder.comment("Allows to replace the plate of an engraved grave").define("canReplaceGravePlate", true);
            // A percentage: 0 never rewards, 100 always does, and the default is 10.
            chancePrayReward = builder.comment("Chance in percent to get an effect when praying on a grave").defineInRange("chancePrayReward", 10, 0, 100);
            builder.pop();
        }
    }

    public static class PlayerDeath {
        public final BooleanValue handlePlayerDeath;
        public final BooleanValue nerfGhostlyShapeEnemyCollision;

        PlayerDeath(ForgeConfigSpec.Builder builder) {
            builder.push("player_death");
            handlePlayerDeath = builder.comment("Stores the items of a dead player in a grave").define("handlePlayerDeath", true);
            // Off by default.
            nerfGhostlyShapeEnemyCollision = builder.comment("The ghostly shape ends when colliding with an enemy").define("nerfGhostlyShapeEnemyCollision", false);
            builder.pop();
        }
    }

    public static class Compatibility {
        public final BooleanValue curioAutoEquip;
        public final BooleanValue keepCosmeticArmor;
        public final BooleanValue curioBundleSupport;
        public final BooleanValue curioMagicBookSupport;

        Compatibility(ForgeConfigSpec.Builder builder) {
            builder.push("compatibility");
            curioAutoEquip = builder.comment("Equips the recovered items in the curio slots").define("curioAutoEquip", true);
            keepCosmeticArmor = builder.comment("Keeps the cosmetic armor on death").define("keepCosmeticArmor", true);
            curioBundleSupport = builder.comment("Adds a curio slot for bundles").define("curioBundleSupport", true);
            curioMagicBookSupport = builder.comment("Adds a curio slot for magic books").define("curioMagicBookSupport", true);
            builder.pop();
        }
    }

    public static class Loot {
        public final ConfigValue<List<? extends String>> unhandledTameableEntities;

        Loot(ForgeConfigSpec.Builder builder) {
            builder.push("loot");
            // The default is an empty list. The element check accepts only strings, so an entry of
            // any other type fails validation.
            unhandledTameableEntities = builder.comment("Entity ids never given as a familiar").defineList("unhandledTameableEntities", List.of(), o -> o instanceof String);
            builder.pop();
        }
    }
}
