/*
 * A single-stack scroll that starts blank and gets an "enchant" flag in its data when it consumes
 * a soul at a grave through setEnchant. Using an enchanted scroll on the server grants the player
 * one point through the mod's player capability and removes the scroll. Each stack carries a soul
 * consumer provider built around this item.
 */
package ovh.corail.tombstone.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.api.capability.ISoulConsumer;
import ovh.corail.tombstone.capability.SoulConsumerProvider;
import ovh.corail.tombstone.capability.TBCapabilityProvider;
import ovh.corail.tombstone.helper.NBTStackHelper;

/**
 * Enchanted with a soul at a decorative grave, then read (used) to learn one point of knowledge.
 */
public class ItemScrollOfKnowledge extends ItemGeneric implements ISoulConsumer {
    public ItemScrollOfKnowledge() {
        super("scroll_of_knowledge", getBuilder().m_41487_(1));
        withDefaultInfo();
    }

    @Override
    public boolean isEnchanted(ItemStack stack) {
        // Checking the item first means a stack of any other item never counts as enchanted, even
        // with the same flag.
        return stack.m_150930_(this) && NBTStackHelper.getBoolean(stack, "enchant");
    }

    @Override
    public ConsumeResult setEnchant(Level level, BlockPos gravePos, ServerPlayer player, ItemStack stack, int soulStrength) {
        // Refuses stacks of other items. The soul strength is ignored and success always reports
        // 1.
        if (!stack.m_150930_(this)) {
            return ConsumeResult.fail();
        }
        NBTStackHelper.setBoolean(stack, "enchant", true);
        return ConsumeResult.success(1);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return isEnchanted(stack);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        final ItemStack stack = player.m_21120_(hand);
        // A blank scroll does nothing and is returned untouched.
        if (!isEnchanted(stack)) {
            return InteractionResultHolder.m_19098_(stack);
        }
        // The reward and the consumption happen only on the server, so the client never changes
        // the count on its own.
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.getCapability(TBCapabilityProvider.TB_CAPABILITY).ifPresent(cap -> cap.reward(serverPlayer, 1, 0));
            stack.m_41774_(1);
        }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        return new SoulConsumerProvider(this);
    }
}
