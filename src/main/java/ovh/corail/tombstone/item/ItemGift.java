/*
 * Implements a single-use gift that stores item tags in an "Items" list. Using it plays a sound in
 * every case, and for a valid player holding this item it hands out each stored item on the
 * server, records the use statistic and shrinks the held stack. Using it on a block takes the same
 * path, while using it on an entity does nothing. The protected constructor lets subclasses change
 * the reward by overriding giveReward.
 */
package ovh.corail.tombstone.item;

import java.util.Optional;
import java.util.function.BooleanSupplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemHandlerHelper;

import org.jetbrains.annotations.NotNull;

import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.NBTStackHelper;
import ovh.corail.tombstone.helper.StyleType;

public class ItemGift extends ItemGeneric {
    public ItemGift() {
        super("gift", getBuilder().m_41487_(1).m_41486_());
        withDefaultInfo();
    }

    protected ItemGift(String name, Item.Properties builder, BooleanSupplier supplierEnabled) {
        super(name, builder, supplierEnabled);
    }

    @Override
    public void fillItemCategory(CreativeModeTab.Output toAdd) {}

    @NotNull
    @Override
    public Component m_7626_(ItemStack stack) {
        return super.m_7626_(stack).m_6879_().m_6270_(StyleType.MESSAGE_SPECIAL);
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, @NotNull InteractionHand hand) {
        final ItemStack heldStack = player.m_21120_(hand);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11725_, SoundSource.NEUTRAL, 0.5F, Helper.RANDOM.nextFloat() * 0.1F + 0.9F);
        // The sound above plays even when this check fails, in which case the stack is returned
        // unchanged through m_19098_.
        if (heldStack.m_150930_(this) && EntityHelper.isValidPlayer(player)) {
            // Only the reward is limited to the non-m_5776_ side; the statistic and the shrink run
            // on both sides.
            if (!player.m_9236_().m_5776_()) {
                giveReward((ServerPlayer) player, heldStack);
            }
            player.m_36246_(Stats.f_12982_.m_12902_(this));
            heldStack.m_41774_(1);
            return InteractionResultHolder.m_19092_(heldStack, level.m_5776_());
        }
        return InteractionResultHolder.m_19098_(heldStack);
    }

    @SuppressWarnings("ConstantConditions")
    protected void giveReward(ServerPlayer player, ItemStack heldStack) {
        // Each list entry is cast to CompoundTag, turned into a stack and given to the player. An
        // absent list gives nothing, yet the gift is still consumed.
        NBTStackHelper.getListOrEmpty(heldStack, "Items").ifPresent(list -> list.forEach(tag -> ItemHandlerHelper.giveItemToPlayer(player, ItemStack.m_41712_((CompoundTag) tag))));
    }

    @Override
    public @NotNull InteractionResult m_6880_(ItemStack stack, Player player, @NotNull LivingEntity target, @NotNull InteractionHand hand) {
        // Returning PASS leaves the gift unused when it is applied to an entity.
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, @NotNull UseOnContext context) {
        // Block use reuses the normal use logic with the context's level, player and hand, and
        // fails when the context has no player.
        return Optional.ofNullable(context.m_43723_())
                .map(player -> m_7203_(context.m_43725_(), player, context.m_43724_()).m_19089_())
                .orElse(InteractionResult.FAIL);
    }
}
