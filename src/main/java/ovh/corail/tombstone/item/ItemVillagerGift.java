/*
 * Defines a hidden seasonal variant of the seeker rod that targets a different block entity type.
 * Outside the date window checked by TimeHelper, stacks of it empty themselves. When the parent
 * rod logic calls giveReward, the player gets capability rewards, an enchanted scroll or a
 * fallback item, and several independent chance-based extra items, then a message and an
 * advancement trigger.
 */
package ovh.corail.tombstone.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.items.ItemHandlerHelper;

import ovh.corail.tombstone.capability.TBCapabilityProvider;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModTriggers;

public class ItemVillagerGift extends ItemSeekerRod {
	public ItemVillagerGift() {
		// The supplied condition always returns true.
		super("villager_gift", () -> true);
	}

	@Override
	public void fillItemCategory(CreativeModeTab.Output toAdd) {
		// concealed item
	}
	@Override
	public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
		// Shrinking by the full count empties the stack before the parent logic runs, so the item
		// only survives around Christmas.
		if (stack.m_150930_(this) && !TimeHelper.isDateAroundChristmas()) {
			stack.m_41774_(stack.m_41613_());
		}
		super.m_6883_(stack, level, entity, slotId, isSelected);
	}

	@Override
	protected BlockEntityType<? extends BlockEntity> getTargetType() {
		return BlockEntityType.f_58940_;
	}

	@Override
	protected void giveReward(ServerPlayer player, BlockPos targetPos) {
		player.getCapability(TBCapabilityProvider.TB_CAPABILITY).ifPresent(capability -> capability.reward(player, 5, 10));
		player.m_6756_(500);
		// When no random enchanted scroll is available, the fallback stack is given instead.
		ItemHandlerHelper.giveItemToPlayer(player, ItemScrollBuff.SpellBuff.getRandomEnchantedScroll(true).orElse(new ItemStack(Items.f_42436_)));
		// Each roll is independent: nextInt(100) gives 0 to 99, so below 5 means 5 in 100, and the
		// later rolls mean 15, 30 and 30 in 100.
		if (Helper.RANDOM.nextInt(100) < 5) {
			ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(ModItems.essence_of_undeath));
		}
		if (Helper.RANDOM.nextInt(100) < 15) {
			ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(ModItems.soul_receptacle));
		}
		if (Helper.RANDOM.nextInt(100) < 30) {
			ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(ModItems.familiar_stone));
		}
		if (Helper.RANDOM.nextInt(100) < 30) {
			ItemHandlerHelper.giveItemToPlayer(player, ModItems.familiar_receptacle.setRandomFamiliar(new ItemStack(ModItems.familiar_receptacle)));
		}
		LangKey.MESSAGE_VILLAGER_GIFT.sendMessage(player);
		ModTriggers.VILLAGER_GIFT.trigger(player);
	}

	@Override
	protected String getMessageToDisplay(ItemStack stack) {
		// The hint switches once the stack records a found target.
		return (isTargetFound(stack) ? LangKey.MESSAGE_HIDE_GIFT : LangKey.MESSAGE_FIND_BED).getText().getString();
	}
}
