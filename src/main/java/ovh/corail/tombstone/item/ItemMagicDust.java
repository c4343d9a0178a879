/*
 * Base for items that, when used, move the player backward, away from where they face, and then
 * call a subclass hook. Using the item in the air or on a block reaches the same handler. On the
 * server, that handler looks for a safe spot 8 blocks and then 3 blocks behind the player and
 * teleports the player there if one is found. It then calls onTeleportBackward, fires the
 * USE_VANISHING trigger, consumes one item and starts a shared item cooldown. Using it on entities
 * always fails.
 */
package ovh.corail.tombstone.item;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.helper.SpawnHelper;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.registry.ModTriggers;

public abstract class ItemMagicDust extends ItemGeneric {
    protected ItemMagicDust(String name, BooleanSupplier supplierEnabled) {
        super(name, supplierEnabled);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // Takes the inherited display name and applies the MESSAGE_SPECIAL style to it.
        return super.m_7626_(stack).m_6879_().m_6270_(StyleType.MESSAGE_SPECIAL);
    }

    @Override
    protected void addTooltipInfo(ItemStack stack, Level level, List<Component> tooltip) {
        // Both keys are built from m_5671_(stack), so each subclass needs matching .desc and .use
        // translations; the parent's lines come after these two.
        tooltip.add(Component.m_237115_(m_5671_(stack) + ".desc").m_6270_(StyleType.TOOLTIP_DESC));
        tooltip.add(Component.m_237115_(m_5671_(stack) + ".use").m_6270_(StyleType.TOOLTIP_USE));
        super.addTooltipInfo(stack, level, tooltip);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        final ItemStack stack = player.m_21120_(hand);
        // Stacks of another item fall through to the parent. While the shared cooldown is active,
        // the stack comes back with the m_19096_ result and nothing else happens.
        if (!stack.m_150930_(this)) {
            return super.m_7203_(level, player, hand);
        }
        else if (EntityHelper.hasGlobalItemCooldown(player, this)) {
            return InteractionResultHolder.m_19096_(stack);
        }
        // The work runs only on the server; the client skips it and returns the same m_19090_
        // holder.
        if (!level.m_5776_()) {
            final Vec3 posVec = player.m_20182_();
            // Only the horizontal part of the view vector is kept, normalized to length 1, so
            // looking steeply up or down still moves the player the full distance. A view straight
            // up or down normalizes to zero, and the search then centers on the player's own
            // position.
            final Vec3 lookVec = new Vec3(player.m_20154_().f_82479_, 0, player.m_20154_().f_82481_).m_82541_();
            level.m_6263_(null, posVec.f_82479_, posVec.f_82480_, posVec.f_82481_, SoundEvents.f_11937_, SoundSource.PLAYERS, 0.5F, 0.5F);
            final ServerLevel targetWorld = (ServerLevel) level;
            // Tries 8 blocks behind first and falls back to 3; for a player at x=100 facing +x,
            // the first search centers on x=92 and the second on x=97.
            Location spawnPos = findBackwardLocation(targetWorld, posVec, lookVec, 8.0D);
            if (spawnPos.isOrigin()) {
                spawnPos = findBackwardLocation(targetWorld, posVec, lookVec, 3.0D);
            }
            // An origin location means no safe spot was found. The player stays put, and the hook
            // still receives their current location.
            if (spawnPos.isOrigin()) {
                spawnPos = new Location(player);
            }
            else {
                Helper.teleport(player, spawnPos, targetWorld);
            }
            // Zeroed after any teleport and before the subclass hook runs.
            player.f_19789_ = 0.0F;
            onTeleportBackward((ServerPlayer) player, posVec, lookVec, spawnPos);
            ModTriggers.USE_VANISHING.trigger((ServerPlayer) player);
            // One item is consumed unless the player's abilities flag f_35937_ is set; the
            // cooldown of 200 is applied either way.
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
            EntityHelper.setGlobalItemCooldown(player, this, 200);
        }
        return InteractionResultHolder.m_19090_(stack);
    }

    /**
     * Called on the server after the move with the starting position, the flattened look vector
     * and the final location, whether or not a teleport happened.
     */
    protected abstract void onTeleportBackward(ServerPlayer player, Vec3 posVec, Vec3 lookVec, Location spawnPos);

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.FAIL;
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        // Using the item on a block is routed to the same handler as in-air use, but only for
        // valid players.
        if (EntityHelper.isValidPlayer(context.m_43723_())) {
            return m_7203_(context.m_43725_(), context.m_43723_(), context.m_43724_()).m_19089_();
        }
        return InteractionResult.FAIL;
    }

    private Location findBackwardLocation(ServerLevel level, Vec3 posVec, Vec3 lookVec, double range) {
        // Offsets the position by range against the look vector on x and z only, then asks
        // SpawnHelper for a safe place near that block; callers treat an origin result as not
        // found.
        return new SpawnHelper(level, BlockPos.m_274446_(posVec.m_82492_(lookVec.f_82479_ * range, 0, lookVec.f_82481_ * range)))
            .findSafePlace(2, true);
    }
}
