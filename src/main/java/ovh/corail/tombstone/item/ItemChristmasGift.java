/*
 * A seasonal gift that a player opens as a soul consumer at a grave. Outside the window given by
 * TimeHelper.isDateAroundChristmas, m_6883_ removes the whole stack. The use tooltip and the
 * reward both also need the day of the month to be at least 25. Opening gives two items, calls
 * m_6756_(1000), grants a capability reward when one is present and uses one gift.
 * fillItemCategory adds nothing, so the gift never appears in a creative tab.
 */
package ovh.corail.tombstone.item;

import java.time.LocalDate;
import java.time.temporal.ChronoField;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.items.ItemHandlerHelper;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.api.capability.ISoulConsumer;
import ovh.corail.tombstone.capability.SoulConsumerProvider;
import ovh.corail.tombstone.capability.TBCapabilityProvider;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.registry.ModItems;

public class ItemChristmasGift extends ItemGeneric implements ISoulConsumer {
    public ItemChristmasGift() {
        super("christmas_gift", getBuilder().m_41487_(1).m_41486_());
    }

    @Override
    protected void addTooltipInfo(ItemStack stack, Level worldIn, List<Component> tooltip) {
        addItemDesc(tooltip);
        // Only the day of the month is checked here, not the month, so the use line shows on day
        // 25 onward of any month.
        if (LocalDate.now().get(ChronoField.DAY_OF_MONTH) >= 25) {
            addItemUse(tooltip);
        }
        super.addTooltipInfo(stack, worldIn, tooltip);
    }

    @Override
    public void fillItemCategory(CreativeModeTab.Output tab) {
        // NOOP
    }

    @Override
    public void m_6883_(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
        // Shrinking by the full count empties the stack, so no gift survives once the date leaves
        // the window.
        if (stack.m_150930_(this) && !TimeHelper.isDateAroundChristmas()) {
            stack.m_41774_(stack.m_41613_());
        }
    }

    @Override
    public boolean isEnchanted(ItemStack stack) {
        return false;
    }

    @Override
    public ConsumeResult setEnchant(Level level, BlockPos gravePos, ServerPlayer player, ItemStack spellItem, int soulStrength) {
        // Both tests must pass, so a gift held inside the window before day 25 still fails with
        // the gift message and is not used.
        if (!TimeHelper.isDateAroundChristmas() || LocalDate.now().get(ChronoField.DAY_OF_MONTH) < 25) {
            return ConsumeResult.fail(LangKey.MESSAGE_GIFT_FAILED.getText());
        }
        // Forge's giveItemToPlayer puts each reward in the inventory or drops it near the player
        // when there is no room.
        ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(ModItems.essence_of_undeath));
        ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(ModItems.merchant_stone));
        player.m_6756_(1000);
        // The reward of 10 is granted only if the player has the capability, while the items and
        // m_6756_ are given regardless.
        player.getCapability(TBCapabilityProvider.TB_CAPABILITY).ifPresent(iTBCapability -> iTBCapability.reward(player, 10, 0));
        spellItem.m_41774_(1);
        return ConsumeResult.success(LangKey.MESSAGE_GIFT_SUCCESS.getText(), 1);
    }

    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        // Each stack gets a SoulConsumerProvider built on this item, whose ISoulConsumer side is
        // this class with its setEnchant.
        return new SoulConsumerProvider(this);
    }
}
