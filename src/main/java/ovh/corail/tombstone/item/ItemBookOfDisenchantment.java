/*
 * Acts as a book spell that moves enchantments off the main-hand item. setEnchant first checks the
 * spell item, then reads the held item's enchantments into a map and writes them onto a new
 * enchanted book. It then removes the "Enchantments" tag from the held item, gives the book to the
 * player and spends the spell item.
 */
package ovh.corail.tombstone.item;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemHandlerHelper;

/**
 * Moves every enchantment of the main-hand item onto a new enchanted book.
 */
public class ItemBookOfDisenchantment extends ItemBook {
    public ItemBookOfDisenchantment() {
        super("book_of_disenchantment", () -> true);
        withDefaultInfo();
    }

    @Override
    public ConsumeResult setEnchant(Level level, BlockPos gravePos, ServerPlayer player, ItemStack spellItem, int soulStrength) {
        final ItemStack stack = player.m_21205_();
        final Map<Enchantment, Integer> enchantments = getDeserializedEnchantments(stack);
        // Fails when the spell item is not this book, when the held item has no enchantments, or
        // when the held item is the same item the new book is built from, so a book can never be
        // moved onto another book.
        if (spellItem.m_41720_() != this || enchantments.isEmpty() || stack.m_150930_(Items.f_42690_)) {
            return ConsumeResult.fail(Component.m_237115_("tombstone.message.disenchantment_failed"));
        }
        final ItemStack book = new ItemStack(Items.f_42690_);
        // The enchantments were read into their own map first, so removing the item's tag on the
        // next step does not lose them.
        EnchantmentHelper.m_44865_(enchantments, book);
        // Only the "Enchantments" key is removed; any other NBT on the held item stays.
        stack.m_41749_("Enchantments");
        ItemHandlerHelper.giveItemToPlayer(player, book);
        spellItem.m_41774_(1);
        return ConsumeResult.success(Component.m_237115_("tombstone.message.disenchantment_success"), 1);
    }
}
