package ovh.corail.tombstone.mixin;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ovh.corail.tombstone.ModTombstone;
import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.registry.ModPerks;

/**
 * The field below sits on the PotionItem instance and is shared by every use of that item.
 */
@Mixin(value = PotionItem.class, priority = 31)
public abstract class PotionItemMixin {
    /**
     * Written at the start of each server-side finishUsingItem and read by extendEffectDuration later in the
     * same call; 0 turns the bonus off.
     */
    private float alchemistBonus = 0F;

    //client: override potion tooltip for bonus duration
    @Inject(method = "appendHoverText", at = @At("HEAD"), cancellable = true)
    private void methodAppendHoverText(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag, CallbackInfo callbackInfo) {
        if (level != null && level.m_5776_()) {
            // Each perk level adds 10%: level 3 gives a factor of 1.3.
            float bonus = 1F + EntityHelper.getPerkLevelWithBonus(ModTombstone.PROXY.getClientPlayer(), ModPerks.alchemist) * 0.1F;
            // Stacks matching Items.f_42739_ also get 0.25, so at level 3 they show 0.25 × 1.3 =
            // 0.325 of the base duration.
            PotionUtils.m_43555_(stack, tooltip, (stack.m_150930_(Items.f_42739_) ? 0.25F : 1F) * bonus);
            // Cancelling skips the original tooltip so durations are not listed twice.
            callbackInfo.cancel();
        }
    }

    // server: potion consume - get the perk level and apply a duration bonus on potion effects
    @Inject(method = "finishUsingItem", at = @At("HEAD"))
    private void methodFinishUsingItem(ItemStack stack, Level level, LivingEntity entity, CallbackInfoReturnable<ItemStack> callbackInfoReturnable) {
        // Entities that fail the server player check get 0, which disables extendEffectDuration; perk level
        // 0 gives 1, an unchanged duration. Only the server writes it, so a client finishing the
        // same item on its own thread cannot clear the server's bonus.
        if (!level.m_5776_()) {
            alchemistBonus = EntityHelper.isValidServerPlayer(entity) ? 1F + EntityHelper.getPerkLevelWithBonus((ServerPlayer) entity, ModPerks.alchemist) * 0.1F : 0F;
        }
    }

    @ModifyVariable(method = "finishUsingItem", at = @At("STORE"), ordinal = 0)
    private MobEffectInstance extendEffectDuration(MobEffectInstance effectInstance) {
        if (alchemistBonus > 0F && !EffectHelper.isBadEffect(effectInstance.m_19544_())) {
            // Only effects not flagged bad get longer: 3600 ticks at factor 1.2 becomes 4320.
            EffectHelper.modifyEffectDuration(effectInstance, effectInstanceP -> Mth.m_14143_(effectInstanceP.m_19557_() * alchemistBonus));
        }
        return effectInstance;
    }
}
