/*
 * Base for items the player channels by holding use, whose spell runs through the abstract
 * doEffects on the side where m_5776_ is false. Two static maps, shared by every subclass and
 * keyed by the player's profile id, pass state between callbacks. USING holds the time at which a
 * cast may complete, and TARGET holds an entity picked through m_6880_. m_6880_ or onItemUseFirst
 * lead to m_7203_, which starts use. m_5929_ records the deadline on its first call and later
 * finishes use early once that time has passed. m_5922_ runs the effects, consumes the item, sets
 * a cooldown and clears both maps, and m_5551_ clears them on release.
 */
package ovh.corail.tombstone.item;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ForgeEventFactory;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.ModTombstone;
import ovh.corail.tombstone.capability.TBCapabilityProvider;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.registry.ModPerks;
import ovh.corail.tombstone.registry.ModSounds;

public abstract class ItemCastableMagic extends ItemGeneric {
    /**
     * Holds a deadline in milliseconds from TimeHelper.systemTime(). An entry exists only from the
     * start of a cast until resetCasting.
     */
    protected static final Map<UUID, Long> USING = new ConcurrentHashMap<>();
    /**
     * Lets m_7203_, m_5922_ and the particle code read the chosen entity without it being passed
     * through the use callbacks.
     */
    protected static final Map<UUID, LivingEntity> TARGET = new ConcurrentHashMap<>();

    protected ItemCastableMagic(String name, Item.Properties builder, BooleanSupplier supplierEnabled) {
        super(name, builder, supplierEnabled);
    }

    @Override
    public Component m_7626_(ItemStack itemStack) {
        return super.m_7626_(itemStack).m_6879_().m_6270_(StyleType.MESSAGE_SPECIAL);
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack itemStack, UseOnContext context) {
        // Block use fails for a player that fails isValidPlayer and for TARGET_ONLY items. If
        // canBlockInteractFirst is true the result is PASS so the block can handle the click, and
        // otherwise casting starts through m_7203_.
        return EntityHelper.isValidPlayer(context.m_43723_()) && getCastingTarget(itemStack) != CastingTarget.TARGET_ONLY
            ? (canBlockInteractFirst(context.m_43725_(), context.m_8083_(), itemStack)
                ? InteractionResult.PASS
                : m_7203_(context.m_43725_(), context.m_43723_(), context.m_43724_()).m_19089_())
            : InteractionResult.FAIL;
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player playerIn, LivingEntity target, InteractionHand hand) {
        CastingTarget castingTarget = getCastingTarget(stack);
        // Only the two target-capable types look at the clicked entity. SELF and AREA go straight
        // to casting on the player.
        if (castingTarget == CastingTarget.TARGET_OR_SELF || castingTarget == CastingTarget.TARGET_ONLY) {
            if (isTargetForCasting(playerIn, target)) {
                if (canAffectTarget(stack, target)) {
                    UUID uuid = playerIn.m_36316_().getId();
                    // The target must be stored before m_7203_, because TARGET_ONLY items refuse
                    // to start with no entry. If m_19080_ is false the entry is removed again so a
                    // stale target cannot leak into a later cast.
                    TARGET.put(uuid, target);
                    InteractionResult result = m_7203_(playerIn.m_9236_(), playerIn, hand).m_19089_();
                    if (!result.m_19080_()) {
                        TARGET.remove(uuid);
                        return result;
                    }
                    return InteractionResult.SUCCESS;
                }
                // The warning is sent only where m_5776_ is false. The 10-unit cooldown applies
                // either way, so a refused target cannot be retried at once.
                if (!playerIn.m_9236_().m_5776_()) {
                    LangKey.MESSAGE_CANT_APPLY_EFFECT.sendMessage(playerIn, target.m_7755_());
                }
                EntityHelper.setGlobalItemCooldown(playerIn, this, 10);
                return InteractionResult.SUCCESS;
            }
            // A TARGET_ONLY item clicked on an unsuitable entity reports SUCCESS without casting,
            // whereas TARGET_OR_SELF falls through and casts on the player.
            if (castingTarget == CastingTarget.TARGET_ONLY) {
                return InteractionResult.SUCCESS;
            }
        }
        return m_7203_(playerIn.m_9236_(), playerIn, hand).m_19089_();
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player playerIn, InteractionHand handIn) {
        ItemStack itemstack = playerIn.m_21120_(handIn);
        // && binds tighter than ||, so this reads (TARGET_ONLY with no stored target) or an
        // invalid player.
        if (getCastingTarget(itemstack) == CastingTarget.TARGET_ONLY && TARGET.get(playerIn.m_36316_().getId()) == null || !EntityHelper.isValidPlayer(playerIn)) {
            return InteractionResultHolder.m_19100_(itemstack);
        }
        if (!itemstack.m_150930_(this)) {
            return InteractionResultHolder.m_19098_(itemstack);
        }
        if (EntityHelper.hasGlobalItemCooldown(playerIn, this)) {
            return InteractionResultHolder.m_19096_(itemstack);
        }
        // Use starts only after the item and cooldown checks. The duration comes from m_8105_.
        playerIn.m_6672_(handIn);
        return InteractionResultHolder.m_19090_(itemstack);
    }

    @Override
    public void m_5551_(ItemStack stack, Level worldIn, LivingEntity entityLiving, int timeLeft) {
        super.m_5551_(stack, worldIn, entityLiving, timeLeft);
        // The cast assumes only players use these items. Clearing both maps here means a released,
        // unfinished cast leaves no deadline or target behind.
        resetCasting((Player) entityLiving);
    }

    @Override
    public ItemStack m_5922_(ItemStack itemstack, @Nullable Level worldIn, LivingEntity entityLiving) {
        if (EntityHelper.isValidPlayer(entityLiving)) {
            // Effects need the matching item, no global cooldown and the side where m_5776_ is
            // false. The cooldown and reset below still run for any valid player, even when the
            // effects were skipped or doEffects returned false.
            if (itemstack.m_150930_(this) && EntityHelper.noGlobalItemCooldown((Player) entityLiving, this) && !entityLiving.m_9236_().m_5776_()) {
                ServerPlayer playerIn = (ServerPlayer) entityLiving;
                if (doEffects(playerIn.m_284548_(), playerIn, itemstack, TARGET.get(playerIn.m_36316_().getId()))) {
                    ModSounds.playSoundAllAround(ModSounds.MAGIC_USE01, SoundSource.PLAYERS, playerIn.m_9236_(), playerIn.m_20183_(), 0.5f, 0.5f);
                    // Consumption is skipped when the player's f_35937_ ability flag is set or
                    // when a subclass makes canConsumeOnUse return false.
                    if (!playerIn.m_150110_().f_35937_ && canConsumeOnUse()) {
                        itemstack = onConsumeItem(playerIn, itemstack);
                    }
                }
            }
            EntityHelper.setGlobalItemCooldown((Player) entityLiving, this, 10);
            resetCasting((Player) entityLiving);
        }
        return itemstack;
    }

    protected ItemStack onConsumeItem(Player playerIn, ItemStack itemstack) {
        // A stack of more than one shrinks in place and is returned. A single item is replaced by
        // ItemStack.f_41583_.
        if (itemstack.m_41613_() > 1) {
            itemstack.m_41774_(1);
            return itemstack;
        }
        return ItemStack.f_41583_;
    }

    @Override
    public void m_5929_(Level worldIn, LivingEntity entityLiving, ItemStack stack, int timeLeft) {
        if (!stack.m_150930_(this) || !EntityHelper.isValidPlayer(entityLiving)) return;
        Player playerIn = (Player) entityLiving;
        // The first call is recognised by the time left equalling the full duration from m_8105_.
        boolean isStarting = timeLeft == m_8105_(stack);
        if (isStarting) {
            final int concentrationLevel = playerIn.getCapability(TBCapabilityProvider.TB_CAPABILITY)
                .map(cap -> cap.getPerkLevelWithBonus(playerIn, ModPerks.concentration))
                .orElse(0);
            // The wait is duration / 20 seconds, scaled by 1 − 0.15 per concentration level. For
            // example, 80 / 20 = 4 s, and at level 2 this gives 4 × 0.7 = 2.8 s, so the deadline
            // is 2800 ms from now.
            USING.put(playerIn.m_36316_().getId(),
                TimeHelper.systemTime() + (long) (TimeUnit.SECONDS.toMillis(1) * (m_8105_(stack) / 20f * (1f - (concentrationLevel * 0.15f)))));
            // Particles are produced where m_5776_ is true and the sound where it is false.
            if (playerIn.m_9236_().m_5776_()) {
                produceParticleCasting(stack, playerIn);
            } else {
                ModSounds.playSoundAllAround(SoundEvents.f_11862_, SoundSource.PLAYERS, playerIn.m_9236_(), playerIn.m_20183_(), 0.5f, 0.5f);
            }
        } else {
            // Once the deadline has passed, the cast completes early rather than waiting out all
            // 80. The check on m_21211_ and m_6117_ makes sure the player is still using this
            // item.
            if (!playerIn.m_9236_().m_5776_()
                && USING.containsKey(playerIn.m_36316_().getId())
                && USING.get(playerIn.m_36316_().getId()) < TimeHelper.systemTime()
                && playerIn.m_21211_().m_150930_(this)
                && playerIn.m_6117_()) {
                // m_41671_ runs on the live stack, which reaches m_5922_. The copy from m_41777_
                // goes to onItemUseFinish as the stack before use, and a returned stack that is a
                // different object replaces the one in the used hand.
                ItemStack itemStack = ForgeEventFactory.onItemUseFinish(playerIn, playerIn.m_21211_().m_41777_(), 0, playerIn.m_21211_().m_41671_(playerIn.m_9236_(), playerIn));
                if (itemStack != playerIn.m_21211_()) {
                    playerIn.m_21008_(playerIn.m_7655_(), itemStack);
                }
                playerIn.m_5810_();
            }
        }
    }

    protected void produceParticleCasting(ItemStack stack, Player playerIn) {
        // Particles follow the stored target if there is one, or else the player. The predicate
        // reports done once the player stops using or m_21252_ reaches 1.
        ModTombstone.PROXY.produceParticleCasting(CastingType.SCROLL,
            Optional.ofNullable(TARGET.get(playerIn.m_36316_().getId())).orElse(playerIn),
            (entityLiving) -> !playerIn.m_6117_() || playerIn.m_21252_() == 1
        );
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // This 80 is both the start marker checked in m_5929_ and the base of the deadline.
        return 80;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    /**
     * The return value decides whether the sound plays and the item is consumed. The entity is
     * null when no target was stored.
     */
    protected abstract boolean doEffects(ServerLevel world, ServerPlayer playerIn, ItemStack itemstack, @Nullable LivingEntity entityLiving);

    /**
     * Returning true makes onItemUseFirst answer PASS instead of starting a cast.
     */
    protected boolean canBlockInteractFirst(Level world, BlockPos pos, ItemStack stack) {
        return false;
    }

    /**
     * With this default, m_6880_ never picks a target unless a subclass overrides it.
     */
    protected boolean isTargetForCasting(Player playerIn, @Nullable LivingEntity target) {
        return false;
    }

    protected boolean canAffectTarget(ItemStack stack, LivingEntity target) {
        return true;
    }

    protected boolean canConsumeOnUse() {
        return true;
    }

    /**
     * SELF is the default, so block and air use cast on the player.
     */
    protected CastingTarget getCastingTarget(ItemStack stack) {
        return CastingTarget.SELF;
    }

    /**
     * Called on both the release path and the finish path, so neither map keeps an entry after a
     * cast ends.
     */
    private void resetCasting(Player playerIn) {
        UUID uuid = playerIn.m_36316_().getId();
        USING.remove(uuid);
        TARGET.remove(uuid);
    }

    protected static Item.Properties getBuilder() {
        return ItemGeneric.getBuilder().m_41487_(1).m_41486_();
    }

    /**
     * Only TARGET_ONLY and TARGET_OR_SELF change behaviour in this class.
     */
    enum CastingTarget {
        SELF,
        AREA,
        TARGET_ONLY,
        TARGET_OR_SELF
    }
}
