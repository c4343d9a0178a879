/*
 * Restores stacks from an ItemStackHandler onto a server player's equipment and offers lookups in
 * an entity's item-handler capability. The public autoequip builds a filter from loaded compat
 * mods and player preferences and collects the matching slot indices. Curios compat gets first
 * pass over them, and the rest are tried from the last index down by the private autoequip, which
 * picks the offhand, Dragon Survival compat, or an armor slot. The other helpers read the
 * ITEM_HANDLER capability, falling back to one shared handler instance.
 */
package ovh.corail.tombstone.helper;

import java.util.List;
import java.util.ListIterator;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.compatibility.CompatibilityCurio;
import ovh.corail.tombstone.compatibility.CompatibilityDragonSurvival;
import ovh.corail.tombstone.compatibility.CompatibilityEnigmatic;
import ovh.corail.tombstone.compatibility.SupportMods;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.item.ItemBook;

public final class InventoryHelper {
	/**
	 * Fallback for getItemHandler when an entity has no ITEM_HANDLER capability, so callers always
	 * receive a handler instead of null.
	 */
	private static final IItemHandler EMPTY_ITEM_HANDLER = new ItemStackHandler(NonNullList.m_122779_());

	// method to equip the restored stacks, must receive a server player
	public static void autoequip(ServerPlayer player, ItemStackHandler itemHandler) {
		Predicate<ItemStack> filter = getStackFilter(player);
		// Indices are collected in ascending order; the Curios call below receives this same list
		// and handler, and the loop rereads each slot afterwards.
		List<Integer> slotIds = IntStream.range(0, itemHandler.getSlots()).filter(i -> filter.test(itemHandler.getStackInSlot(i))).mapToObj(Integer.class::cast).collect(Collectors.toList());

		// auto equip before regular stacks in curios slots
		if (ConfigTombstone.compatibility.curioAutoEquip.get() && SupportMods.CURIOS.isLoaded()) {
			CompatibilityCurio.instance.autoEquip(player, itemHandler, slotIds);
		}

		// iterate on all restored stacks
		ListIterator<Integer> idIterator = slotIds.listIterator(slotIds.size()); //bottom to top
		while (idIterator.hasPrevious()) {
			int slotId = idIterator.previous();
			if (autoequip(itemHandler.getStackInSlot(slotId), player)) {
				// Only a successful equip overwrites the handler slot with ItemStack.f_41583_;
				// stacks that fail stay in the handler.
				itemHandler.setStackInSlot(slotId, ItemStack.f_41583_);
			}
		}
	}

	// filter stacks that are valid to equip
	private static Predicate<ItemStack> getStackFilter(ServerPlayer player) {
		// Each later clause is chained with and, so every loaded mod adds a further restriction on
		// top of this base test.
		Predicate<ItemStack> predic = stack -> !stack.m_41619_() && !EnchantmentHelper.m_44920_(stack);
		if (SupportMods.CURIOS.isLoaded() && PlayerPreference.get(player).equipCurioSlotMagicBook()) {
			// With Curios loaded and the magic-book preference on, ItemBook stacks pass even when
			// m_41741_ is not 1.
			predic = predic.and(stack -> stack.m_41720_() instanceof ItemBook || stack.m_41741_() == 1);
		} else {
			predic = predic.and(stack -> stack.m_41741_() == 1);
		}
		if (SupportMods.ENIGMATIC_LEGACY.isLoaded()) {
			predic = predic.and(stack -> !CompatibilityEnigmatic.instance.isDenied(stack));
		}
		if (SupportMods.POWERSUITS.isLoaded()) {
			// Excludes items whose registry id has "powersuits" as its m_135827_ part.
			predic = predic.and(stack -> !RegistryHelper.isValid(stack.m_41720_(), id -> "powersuits".equals(id.m_135827_())));
		}
		return predic;
	}

	// equip an item in the right slot
	private static boolean autoequip(ItemStack stack, ServerPlayer player) {
		// Shield-capable stacks and battle signs go to the offhand only when the m_21206_ stack
		// passes m_41619_; otherwise they continue to the armor logic.
		if (player.m_21206_().m_41619_() && (stack.m_41720_().canPerformAction(stack, ToolActions.SHIELD_BLOCK) || isBattleSign(stack))) {
			player.m_8061_(EquipmentSlot.OFFHAND, stack.m_41777_());
			return true;
		}
		
		if (SupportMods.DRAGON_SURVIVAL.isLoaded()) {
			if (CompatibilityDragonSurvival.instance.autoEquip(stack, player)) {
				return true;
			}
		}
		EquipmentSlot slot = stack.m_41720_().getEquipmentSlot(stack);
		boolean isElytra = false;
		// A null slot falls back to the ArmorItem's own slot, then to CHEST for elytra or wings;
		// anything else is not equipped.
		if (slot == null) {
			if (stack.m_41720_() instanceof ArmorItem armorItem) {
				slot = armorItem.m_40402_();
			} else if (!isElytra(stack)) {
				return false;
			} else {
				slot = EquipmentSlot.CHEST;
				isElytra = true;
			}
		} else if (slot == EquipmentSlot.CHEST) {
			// An item reporting CHEST may still be elytra-like, which the swap rule below needs to
			// know.
			isElytra = isElytra(stack);
		}
		int slotId = slot.m_20749_();
		// The slot's m_20749_ value indexes the player's f_35975_ list.
		ItemStack stackInSlot = player.m_150109_().f_35975_.get(slotId);
		if (stackInSlot.m_41619_()) {
			player.m_150109_().f_35975_.set(slotId, stack.m_41777_());
			return true;
		}
		// An occupied non-chest slot is never replaced.
		if (slot != EquipmentSlot.CHEST) {
			return false;
		}
		// special case for elytra (or wings) and armor
		boolean equipElytraInPriority = PlayerPreference.get(player).equipElytraInPriority();
		// Example: worn elytra, incoming armor, priority off gives true; worn armor, incoming
		// elytra, priority on gives true; two elytra or two armor pieces always give false.
		boolean canEquip = isElytra(stackInSlot) ? (!isElytra && !equipElytraInPriority) : (isElytra && equipElytraInPriority);
		if (canEquip) {
			// The displaced chest item goes to the player before the slot is overwritten.
			ItemHandlerHelper.giveItemToPlayer(player, stackInSlot.m_41777_());
			player.m_150109_().f_35975_.set(slotId, stack.m_41777_());
			return true;
		}
		return false;
	}

	private static boolean isElytra(ItemStack stack) {
		return stack.m_41720_() instanceof ElytraItem || isWing(stack);
	}

	// wings from the Wings mod are handled like elytra
	private static boolean isWing(ItemStack stack) {
		// Wings match when the id's m_135827_ equals the WINGS mod's m_7912_ value and its
		// m_135815_ ends with "_wings".
		return SupportMods.WINGS.isLoaded() && RegistryHelper.isValid(stack.m_41720_(), id -> SupportMods.WINGS.m_7912_().equals(id.m_135827_()) && id.m_135815_().endsWith("_wings"));
	}
	
	public static boolean isToolOrMelee(ItemStack stack) {
		// Requires m_41741_ equal to 1 plus one of four item classes.
		return !stack.m_41619_() && stack.m_41741_() == 1 && (stack.m_41720_() instanceof TieredItem || stack.m_41720_() instanceof FishingRodItem || stack.m_41720_() instanceof ShearsItem || stack.m_41720_() instanceof TridentItem);
	}
	
	private static boolean isBattleSign(ItemStack stack) {
		return SupportMods.TCONSTRUCT.isLoaded() && RegistryHelper.isValid(stack.m_41720_(), id -> "tconstruct".equals(id.m_135827_()) && "battlesign".equals(id.m_135815_()));
	}

	public static IItemHandler getItemHandler(Entity entity) {
		return entity.getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(EMPTY_ITEM_HANDLER);
	}

	//find the first occurrence in the player's inventory
	public static ItemStack findFirstInInventory(@Nullable Player player, Item item) {
		return findFirstInInventory(player, stack -> stack.m_150930_(item));
	}

	//find the first occurrence in the player's inventory
	public static ItemStack findFirstInInventory(@Nullable Player player, Predicate<ItemStack> predic) {
		if (player != null) {
			IItemHandler itemHandler = getItemHandler(player);
			// Slots are scanned in index order and the first match is returned.
			return IntStream.range(0, itemHandler.getSlots()).mapToObj(itemHandler::getStackInSlot).filter(predic).findFirst().orElse(ItemStack.f_41583_);
		}
		// A null player gives the same result as no match.
		return ItemStack.f_41583_;
	}

	// remove first occurrence of a stack in the player's inventory
	public static boolean removeFirstInInventory(Player player, Predicate<ItemStack> predic) {
		final IItemHandler itemHandler = getItemHandler(player);
		for (int i = 0; i < itemHandler.getSlots(); i ++) {
			ItemStack stack = itemHandler.getStackInSlot(i);
			if (predic.test(stack)) {
				// Removes a single item from the first matching slot, not the whole stack, and
				// stops there.
				itemHandler.extractItem(i, 1, false);
				return true;
			}
		}
		return false;
	}

	public static boolean  hasEnoughSlots(IItemHandler itemHandler, int count) {
		int found = 0;
		for (int i = 0; i < itemHandler.getSlots(); i++) {
			// Returns as soon as enough qualifying slots are counted; with count 0 it still
			// returns false when no slot qualifies.
			if (itemHandler.getStackInSlot(i).m_41619_() && ++found >= count) {
				return true;
			}
		}
		return false;
	}
}
