/*
 * Lets a server player interact with any grave block even where vanilla mayInteract refused. The
 * hook runs at RETURN and changes only false results.
 */
package ovh.corail.tombstone.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ovh.corail.tombstone.registry.ModBlocks;

@Mixin(value = ServerPlayer.class, priority = 1031)
public abstract class ServerPlayerMixin {
    @Inject(method = "mayInteract", at = @At(value = "RETURN"), cancellable = true)
    private void methodMayInteract(Level level, BlockPos pos, CallbackInfoReturnable<Boolean> callbackInfoReturnable) {
        // The block at pos is looked up only for a refusal; a true result is never changed, so
        // only grave positions become allowed.
        if (!callbackInfoReturnable.getReturnValue() && ModBlocks.isAnyGrave(level.m_8055_(pos).m_60734_())) {
            callbackInfoReturnable.setReturnValue(true);
        }
    }
}
