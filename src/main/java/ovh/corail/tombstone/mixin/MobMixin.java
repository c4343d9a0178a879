/*
 * Changes how mobs behave toward servants and toward targets that carry the ghostly shape or
 * diversion effect. Most hooks run at the head of a vanilla Mob method and either force its return
 * value or cancel it, so vanilla logic is skipped only when the mod's condition holds. The tick
 * hook instead runs after vanilla tick and advances the spell caster capability. The hooks share
 * no state: each reads only the mob and the call's arguments.
 */
package ovh.corail.tombstone.mixin;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ovh.corail.tombstone.capability.SpellCasterProvider;
import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.registry.ModEffects;

@Mixin(Mob.class)
public class MobMixin {
    // if servant, prevents from burning
    @Inject(method = "isSunBurnTick", at = @At("HEAD"), cancellable = true)
    private void methodIsSunBurnTick(CallbackInfoReturnable<Boolean> callbackInfoReturnable) {
        // The cast through Object is needed because the mixin class does not extend Mob, though at
        // runtime this is the Mob; for servants the sun check returns false before any vanilla
        // code runs.
        if (EntityHelper.isServant((Mob) (Object) this)) {
            callbackInfoReturnable.setReturnValue(false);
        }
    }

    // prevents despawning
    @Inject(method = "checkDespawn", at = @At("HEAD"), cancellable = true)
    private void methodCheckDespawn(CallbackInfo callbackInfo) {
        // Cancelling at HEAD skips every vanilla despawn check, so a servant is kept however far
        // away players are.
        if (EntityHelper.isServant((Mob) (Object) this)) {
            callbackInfo.cancel();
        }
    }

    // tick spell caster
    @Inject(method = "tick", at = @At("RETURN"))
    private void methodTick(CallbackInfo callbackInfo) {
        Mob mob = (Mob) (Object) this;
        // Runs at RETURN so the caster ticks after the vanilla tick has finished; mobs without the
        // capability are skipped by ifPresent.
        mob.getCapability(SpellCasterProvider.SPELLCASTER_CAPABILITY).ifPresent(cap -> cap.tick(mob));
    }

    // make owner to leash the servant
    @Inject(method = "canBeLeashed", at = @At("HEAD"), cancellable = true)
    private void methodCanBeLeashed(Player player, CallbackInfoReturnable<Boolean> callbackInfoReturnable) {
        Mob mob = (Mob) (Object) this;
        // True is forced only when m_21523_ is false and the servant owner id equals the player's
        // profile id; a mob with no owner gives an empty Optional, orElse(false) applies, and
        // vanilla decides.
        if (!mob.m_21523_() && EntityHelper.getServantOwnerId(mob).map(ownerId -> ownerId.equals(player.m_36316_().getId())).orElse(false)) {
            callbackInfoReturnable.setReturnValue(true);
        }
    }

    // no targeting of entities under ghostly shape or diversion
    @Inject(method = "setTarget", at = @At("HEAD"), cancellable = true)
    private void methodSetTarget(@Nullable LivingEntity target, CallbackInfo callbackInfo) {
        // A null target passes straight through, so clearing a target still works normally.
        if (target != null) {
            Mob attacker = (Mob) (Object) this;
            if (EffectHelper.isPotionActive(target, ModEffects.ghostly_shape) ||
                    EffectHelper.isPotionActive(target, ModEffects.diversion)) {
                // At most one of the two stored references is cleared, whichever equals the
                // blocked target.
                if (target.equals(attacker.m_21188_())) {
                    attacker.m_6703_(null);
                } else if (target.equals(attacker.f_20888_)) {
                    attacker.m_6598_(null);
                }
                // ofNullable covers a neutral mob with no persisted anger target; the match is
                // made by UUID, not by entity reference.
                if (attacker instanceof NeutralMob neutralMob && Optional.ofNullable(neutralMob.m_6120_()).map(uuid -> uuid.equals(target.m_20148_())).orElse(false)) {
                    neutralMob.m_6925_(null); // setPersistedAngerTarget
                    neutralMob.m_7870_(0); // setRemainingPersistentAngerTime
                }
                if (attacker.m_6274_().m_21874_(MemoryModuleType.f_26372_)) {
                    attacker.m_6274_().m_21886_(MemoryModuleType.f_26372_, Optional.empty()); // ANGRY_AT
                }
                // Cancelling keeps vanilla setTarget from storing the protected entity as the
                // target.
                callbackInfo.cancel();
            }
        }
    }
}
