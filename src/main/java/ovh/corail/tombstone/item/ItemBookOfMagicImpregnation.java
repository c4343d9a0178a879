/*
 * Acts as a book spell that writes a random tameable entity type into the main-hand item through
 * IImpregnable. It only works on an item that holds no type yet, and it spends the book on
 * success.
 */
package ovh.corail.tombstone.item;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import ovh.corail.tombstone.api.item.IImpregnable;
import ovh.corail.tombstone.helper.TameableType;

/**
 * Impregnates the empty impregnable item held in the main hand with a random tameable entity.
 */
public class ItemBookOfMagicImpregnation extends ItemBook {
    public ItemBookOfMagicImpregnation() {
        super("book_of_magic_impregnation", () -> true);
        withDefaultInfo();
    }

    @Override
    public ConsumeResult setEnchant(Level level, BlockPos gravePos, ServerPlayer player, ItemStack spellItem, int soulStrength) {
        final ItemStack stack = player.m_21205_();
        // Fails when the spell item is not this book, when the held item's class does not
        // implement IImpregnable, or when the item already holds a type; the pattern variable is
        // bound only once the instanceof test passes, which is why the impregnated check comes
        // after it.
        if (spellItem.m_41720_() != this || !(stack.m_41720_() instanceof IImpregnable impregnable) || impregnable.isImpregnated(stack)) {
            return ConsumeResult.fail(Component.m_237115_("tombstone.message.impregnation_failed"));
        }
        // The type string comes from TameableType's random pick, so the item gets a tameable type
        // rather than the type of any entity nearby.
        impregnable.impregnate(stack, TameableType.getRandomTameableEntityTypeString());
        spellItem.m_41774_(1);
        return ConsumeResult.success(Component.m_237115_("tombstone.message.impregnation_success"), 1);
    }
}
