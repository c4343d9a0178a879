/*
 * Lets a bundle item be enchanted as a soul consumer, storing the enchanted state as an "enchant"
 * boolean in the stack's NBT. canEnchant depends only on a config flag. setEnchant writes the
 * flag, puts the updated stack in the player's main hand, and fires the advancement trigger.
 */
package ovh.corail.tombstone.capability;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import ovh.corail.tombstone.api.capability.ISoulConsumer;
import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.helper.NBTStackHelper;
import ovh.corail.tombstone.registry.ModTriggers;

public final class SoulConsumerBundle implements ISoulConsumer {
	@Override
	public boolean canEnchant(Level level, BlockPos gravePos, Player player, ItemStack stack) {
		// Ignores the level, position, player and stack; only the config flag decides.
		return SharedConfigTombstone.allowed_magic_items.allowEnchantedBundle.get();
	}

	@Override
	public boolean isEnchanted(ItemStack stack) {
		return NBTStackHelper.getBoolean(stack, "enchant");
	}

	@Override
	public ConsumeResult setEnchant(Level level, BlockPos gravePos, ServerPlayer player, ItemStack stack, int soulStrength) {
		// The stack returned by setBoolean is what goes into the main hand, so the enchanted copy
		// replaces whatever the main hand held.
		player.m_21008_(InteractionHand.MAIN_HAND, NBTStackHelper.setBoolean(stack, "enchant", true));
		ModTriggers.ENCHANTED_BUNDLE.trigger(player);
		// The soul strength argument is not used; a success with value 1 is always returned.
		return ConsumeResult.success(1);
	}
}
