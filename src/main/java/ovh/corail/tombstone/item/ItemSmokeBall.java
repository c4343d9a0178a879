/*
 * Defines a throwable smoke ball whose color lives in the stack's "color" integer tag. Using it
 * plays a sound, spawns a snowball built from the held stack, records the use stat and takes one
 * item unless the player's ability flag f_35937_ is set. Right-clicking a dye onto it in a slot
 * mixes the dye's color into the stored one, and a cached tooltip component dyes through the same
 * setColor.
 */
package ovh.corail.tombstone.item;

import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import ovh.corail.tombstone.combine.TooltipDyeable;
import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.NBTStackHelper;
import ovh.corail.tombstone.registry.ModTriggers;

public class ItemSmokeBall extends ItemGeneric {
    /**
     * Built once, from the first stack that asks for a tooltip, then returned for every later
     * stack.
     */
    private TooltipComponent tooltip;

    public ItemSmokeBall() {
        super("smoke_ball", SharedConfigTombstone.allowed_magic_items.allowSmokeBall::get);
        withDefaultInfo().withCombineInfo().withBetaInfo();
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack heldStack = player.m_21120_(hand);
        if (heldStack.m_150930_(this)) {
            // The random factor lies in 0.8 to 1.2, so the pitch runs from about 0.33 (0.4/1.2) to
            // 0.5 (0.4/0.8).
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12473_, SoundSource.NEUTRAL, 0.5F, 0.4F / (Helper.RANDOM.nextFloat() * 0.4F + 0.8F));
            // Only the projectile is limited to the side where f_46443_ is false; the sound, stat
            // and shrink run on both sides.
            if (!level.f_46443_) {
                Snowball snowball = new Snowball(level, player);
                snowball.m_37446_(heldStack.m_41777_());
                // Aimed by the player's two rotation angles, with speed 1.5 and spread 1.0.
                snowball.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 1.5F, 1.0F);
                level.m_7967_(snowball);
            }
            player.m_36246_(Stats.f_12982_.m_12902_(this));
            if (!player.m_150110_().f_35937_) {
                heldStack.m_41774_(1);
            }
            return InteractionResultHolder.m_19092_(heldStack, level.m_5776_());
        }
        // A stack that is not this item is passed on untouched.
        return InteractionResultHolder.m_19098_(heldStack);
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        // Using the item on a block throws it like a normal use. With no player in the context, it
        // fails.
        return Optional.ofNullable(context.m_43723_())
                .map(player -> this.m_7203_(context.m_43725_(), player, context.m_43724_()).m_19089_())
                .orElse(InteractionResult.FAIL);
    }

    public int getColor(ItemStack stack, int tint) {
        // An untagged stack shows 8421504, a gray.
        return NBTStackHelper.getInteger(stack, "color", 8421504);
    }

    public void setColor(ItemStack stack, int color) {
        // The default here is -1, so an untagged ball fails the >= 0 test and takes the dye color
        // outright instead of being mixed with the gray shown by getColor.
        int oldColor = NBTStackHelper.getInteger(stack, "color", 0xffffffff);
        NBTStackHelper.setInteger(stack, "color", oldColor >= 0 ? Helper.combineColor(oldColor, color) : color);
    }

    @Override
    public boolean m_142305_(ItemStack smokeBall, ItemStack added, Slot slot, ClickAction action, Player player, SlotAccess slotAccess) {
        // Once these checks pass, the click is claimed with true even on a side that makes no
        // change below.
        if (action == ClickAction.SECONDARY && EntityHelper.isValidPlayer(player) && slot.m_150651_(player) && smokeBall.m_150930_(this) && added.m_41720_() instanceof DyeItem dyeItem) {
            // Applied on the side where m_5776_ is false, or when m_7500_ holds.
            if (!player.m_9236_().m_5776_() || player.m_7500_()) {
                setColor(smokeBall, dyeItem.m_41089_().m_41070_());
                added.m_41774_(1);
                // Here m_7500_ is false, which the test above allows only when m_5776_ was false, the
                // branch where the ServerPlayer cast is made.
                if (!player.m_7500_()) {
                    ModTriggers.COMBINE_IN_INVENTORY.trigger((ServerPlayer) player);
                    ModTriggers.COLOR_SMOKE_BALL.trigger((ServerPlayer) player);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public Optional<TooltipComponent> m_142422_(ItemStack stack) {
        if (tooltip == null) {
            tooltip = new TooltipDyeable(stack, (toDye, dye) -> {
                // Dyeing from the tooltip reuses the same mixing rule but consumes no dye here.
                setColor(toDye, dye.m_41089_().m_41070_());
                return toDye;
            });
        }
        return Optional.of(tooltip);
    }
}
