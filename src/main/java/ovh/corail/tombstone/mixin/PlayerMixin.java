/*
 * Keeps an attack_mainhand flag in the player's persistent tag. It is set when attack stores its
 * first float local and stays set until the next resetAttackStrengthTicker call returns.
 */
package ovh.corail.tombstone.mixin;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ovh.corail.tombstone.helper.EntityHelper;

@Mixin(Player.class)
public class PlayerMixin {
    // flags a main hand attack in the persistent tag
    @ModifyVariable(method = "attack", at = @At("STORE"), ordinal = 0, require = 0)
    private float flagMainHandAttack(float value) {
        // The value is returned unchanged, so the attack math is unaffected; with require = 0, no
        // flag is written if no matching store exists.
        EntityHelper.getPersistentTag((Player) (Object) this).m_128379_("attack_mainhand", true);
        return value;
    }

    @Inject(method = "resetAttackStrengthTicker", at = @At("RETURN"))
    private void methodResetAttackStrengthTicker(CallbackInfo callbackInfo) {
        // Runs at RETURN, so the tag change happens only after the vanilla reset has completed.
        EntityHelper.getPersistentTag((Player) (Object) this).m_128473_("attack_mainhand");
    }
}
