/*
 * Acts as a book spell that reverses a craft of the main-hand item. setEnchant looks through the
 * level's recipes for the first one that makes this item, takes away one craft's worth of the held
 * stack and gives back one copy of the first stack of each ingredient. The book is spent only when
 * a recipe is found.
 */
package ovh.corail.tombstone.item;


import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemHandlerHelper;

/**
 * Uncrafts the main-hand item: the first recipe making it gives back one stack per ingredient,
 * for as many items as that recipe makes.
 */
public class ItemBookOfRecycling extends ItemBook {
    public ItemBookOfRecycling() {
        super("book_of_recycling", () -> true);
        withDefaultInfo();
    }

    @Override
    public ConsumeResult setEnchant(Level level, BlockPos gravePos, ServerPlayer player, ItemStack spellItem, int soulStrength) {
        final ItemStack stack = player.m_21205_();
        // The recipe search is skipped, leaving null, when the spell item is not this book or the
        // hand is empty; otherwise the first match in the stream's order is used, even when
        // several recipes make the item.
        final Recipe<?> recipe = spellItem.m_41720_() != this || stack.m_41619_() ? null : level.m_7465_().m_44051_().stream().filter(r -> {
            final ItemStack result = r.m_8043_(level.m_9598_());
            // A recipe matches only if its result is the held item, it makes no more than the held
            // count and it has ingredients; for example, a recipe making 4 is skipped while 3 are
            // held.
            return result.m_150930_(stack.m_41720_()) && result.m_41613_() <= stack.m_41613_() && !r.m_7527_().isEmpty();
        }).findFirst().orElse(null);
        if (recipe == null) {
            return ConsumeResult.fail(Component.m_237115_("tombstone.message.recycling_failed"));
        }
        // Takes away as many items as one craft makes, for example 4 from a held stack of 6,
        // leaving 2.
        stack.m_41774_(recipe.m_8043_(level.m_9598_()).m_41613_());
        // Ingredients flagged by m_43947_ are skipped. Each remaining ingredient gives back a copy
        // of the first stack in its array, so an ingredient that accepts several items always
        // returns its first option, and the same ingredient used in several slots is returned once
        // per slot.
        recipe.m_7527_().stream().filter(ingredient -> !ingredient.m_43947_()).map(Ingredient::m_43908_)
            .forEach(stacks -> ItemHandlerHelper.giveItemToPlayer(player, stacks[0].m_41777_()));
        spellItem.m_41774_(1);
        return ConsumeResult.success(Component.m_237115_("tombstone.message.recycling_success"), 1);
    }
}
