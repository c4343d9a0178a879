/*
 * Adapts a caller-supplied item list to the crafting-container interface and always reports a 3 by
 * 3 grid. Reads, writes and removals go straight to that list, so the caller and this container
 * share the same items.
 */
package ovh.corail.tombstone.helper;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;

/**
 * Crafting container backed by a fixed 3x3 list of items
 */
public class CustomContainer implements CraftingContainer {
	private final NonNullList<ItemStack> items;
	private final int width;
	private final int height;

	/**
	 * The grid is stored by reference, not copied. Width and height are fixed at 3 even when the
	 * list holds more or fewer than 9 stacks.
	 */
	public CustomContainer(NonNullList<ItemStack> grid) {
		items = grid;
		width = 3;
		height = 3;
	}

	@Override
	public int m_6643_() {
		return items.size();
	}

	@Override
	public boolean m_7983_() {
		for (ItemStack itemstack : items) {
			if (!itemstack.m_41619_()) {
				return false;
			}
		}

		return true;
	}

	@Override
	public ItemStack m_8020_(int slotId) {
		// Ids at or past the list size return the constant ItemStack.f_41583_ instead of throwing;
		// negative ids still go to the list.
		return slotId >= m_6643_() ? ItemStack.f_41583_ : items.get(slotId);
	}

	@Override
	public ItemStack m_8016_(int slotId) {
		return ContainerHelper.m_18966_(items, slotId);
	}

	@Override
	public ItemStack m_7407_(int slotId, int count) {
		return ContainerHelper.m_18969_(items, slotId, count);
	}

	@Override
	public void m_6836_(int slotId, ItemStack stack) {
		items.set(slotId, stack);
	}

	/**
	 * Nothing is tracked, so changes need no notification.
	 */
	@Override
	public void m_6596_() {
		// NO OP
	}

	@Override
	public boolean m_6542_(Player player) {
		// Any player, including one far away, is accepted.
		return true;
	}

	@Override
	public void m_6211_() {
		items.clear();
	}

	@Override
	public int m_39346_() {
		return height;
	}

	@Override
	public int m_39347_() {
		return width;
	}

	@Override
	public List<ItemStack> m_280657_() {
		// Returns an unmodifiable snapshot, so later changes to the grid do not show up in it.
		return List.copyOf(items);
	}

	@Override
	public void m_5809_(StackedContents stackedContents) {
		// Every stack in the list is passed on in slot order.
		for(ItemStack stack : items) {
			stackedContents.m_36466_(stack);
		}
	}
}
