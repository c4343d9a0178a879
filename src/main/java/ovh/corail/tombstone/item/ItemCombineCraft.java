/*
 * Makes an inventory ingredient that becomes another item when a matching stack is right-clicked
 * onto it. Its combination list comes from a supplier that is resolved once and then cached. The
 * tooltip component and the click handler both read that list. The click handler picks the first
 * enabled combination that accepts the carried stack and passes a copy of its result to
 * ItemGeneric.combine.
 */
package ovh.corail.tombstone.item;

import com.google.common.base.Suppliers;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import ovh.corail.tombstone.combine.CombineCraft;
import ovh.corail.tombstone.combine.TooltipCombineCraft;

/**
 * An ingredient that turns into another item when one of its combinations is right-clicked onto
 * it in the inventory. The combinations are built on first use, once every item is registered.
 */
public class ItemCombineCraft extends ItemGeneric implements ICombineCraft {
    private final Supplier<List<CombineCraft>> combinations;

    public ItemCombineCraft(String name, Supplier<List<CombineCraft>> combinations) {
        super(name, new Item.Properties());
        // Memoized so the supplier runs only on the first getCombinations call, by which time
        // every item is registered; every later call returns that same list.
        this.combinations = Suppliers.memoize(combinations::get);
        withDefaultInfo().withCombineInfo();
    }

    @Override
    public List<CombineCraft> getCombinations() {
        return combinations.get();
    }

    @Override
    public Optional<TooltipComponent> m_142422_(ItemStack stack) {
        return Optional.of(new TooltipCombineCraft(stack, getCombinations()));
    }

    @Override
    public boolean m_142305_(ItemStack stack, ItemStack added, Slot slot, ClickAction action, Player player, SlotAccess slotAccess) {
        // A copy of the result is handed on so the stack held in the cached combination is never
        // given away or changed; when nothing matches, null makes combine return false.
        return combine(stack, added, slot, action, player, getCombinations().stream()
            .filter(combination -> combination.isEnabled() && combination.isIngredient(added))
            .findFirst().map(combination -> combination.result().m_41777_()).orElse(null));
    }
}
