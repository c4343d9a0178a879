/*
 * Contract for an item enchanted at a decorative grave: setEnchant receives the grave position and
 * the soul strength offered, and answers with a ConsumeResult that carries success, the strength
 * used and the message for the player. The defaults allow every enchant, do not use the offhand,
 * reward one knowledge point and do nothing on sneaking.
 */
package ovh.corail.tombstone.api.capability;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import ovh.corail.tombstone.helper.LangKey;

/**
 * An item that can be enchanted with the soul of a decorative grave.
 */
public interface ISoulConsumer {
    boolean isEnchanted(ItemStack stack);

    ConsumeResult setEnchant(Level level, BlockPos gravePos, ServerPlayer player, ItemStack stack, int soulStrength);

    /**
     * Permits any item, grave and player unless an implementation overrides it.
     */
    default boolean canEnchant(Level level, BlockPos gravePos, Player player, ItemStack stack) {
        return true;
    }

    default boolean isUsingOffhandToEnchant() {
        return false;
    }

    /**
     * Knowledge rewarded to the player for each successful enchantment.
     */
    default int getKnowledge() {
        return 1;
    }

    /**
     * Empty by default; an implementation puts its handling of a sneaking use of the grave here.
     */
    default void onSneakGrave(Level level, BlockPos gravePos, Player player, ItemStack stack) {
    }

    /**
     * The outcome of an enchantment: the soul strength consumed and the message for the player.
     */
    record ConsumeResult(Result result, int soulStrength, Component message) {
        public enum Result {
            SUCCESS, FAIL;

            public boolean success() {
                return this == SUCCESS;
            }
        }

        /**
         * Uses the standard enchanted-item message; the strength passed in is what the result
         * reports as consumed.
         */
        public static ConsumeResult success(int soulStrength) {
            return success(LangKey.MESSAGE_ENCHANTED_ITEM.getText(), soulStrength);
        }

        public static ConsumeResult success(MutableComponent message, int soulStrength) {
            return new ConsumeResult(Result.SUCCESS, soulStrength, message);
        }

        public static ConsumeResult fail() {
            return fail(LangKey.MESSAGE_ENCHANT_ITEM_NOT_ALLOWED.getText());
        }

        public static ConsumeResult fail(MutableComponent message) {
            // A failure always reports zero strength consumed, whatever the message.
            return new ConsumeResult(Result.FAIL, 0, message);
        }
    }
}
