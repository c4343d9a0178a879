/*
 * Each time the toast overlay finishes rendering, draws the mod's screen message through
 * ClientEventHandler, so the message is layered above any toasts.
 */
package ovh.corail.tombstone.mixin;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.ToastComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ovh.corail.tombstone.event.ClientEventHandler;

@Mixin(ToastComponent.class)
public class ToastComponentMixin {
    @Inject(method = "render", at = @At("RETURN"))
    private void render(GuiGraphics guiGraphics, CallbackInfo callbackInfo) {
        ClientEventHandler.renderScreenMessage();
    }
}
