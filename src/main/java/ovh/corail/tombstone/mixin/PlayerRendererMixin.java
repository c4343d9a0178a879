/*
 * Replaces first-person hand rendering for a player under ghostly shape or unstable intangibility
 * with a translucent draw of the arm and its sleeve layer, then cancels the vanilla render.
 * Without either effect, the vanilla renderHand runs untouched. Extending LivingEntityRenderer
 * makes inherited methods such as m_7200_ callable, and the shadowed m_117818_ gives access to a
 * PlayerRenderer method.
 */
package ovh.corail.tombstone.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.registry.ModEffects;

@Mixin(PlayerRenderer.class)
public abstract class PlayerRendererMixin extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * Needed only so the class compiles against the superclass constructor.
     */
    private PlayerRendererMixin(EntityRendererProvider.Context context, PlayerModel<AbstractClientPlayer> model, float shadowRadius) {
        super(context, model, shadowRadius);
    }

    @Inject(method = "renderHand", at = @At("HEAD"), cancellable = true)
    private void renderHand(PoseStack matrixStack, MultiBufferSource multiBufferSource, int light, AbstractClientPlayer playerIn, ModelPart rendererArmIn, ModelPart rendererArmwearIn, CallbackInfo callbackInfo) {
        // render hand translucent if ghostly shape or unstable intangibility
        if (EffectHelper.isPotionActive(playerIn, ModEffects.ghostly_shape) || EffectHelper.isUnstableIntangibilityActive(playerIn)) {
            PlayerModel<AbstractClientPlayer> playerModel = m_7200_();
            m_117818_(playerIn);
            // The model's pose fields are zeroed and m_6973_ is called with all-zero arguments
            // before drawing, so the arm is posed from fixed values rather than leftover ones.
            playerModel.f_102608_ = 0.0F;
            playerModel.f_102817_ = false;
            playerModel.f_102818_ = 0.0F;
            playerModel.m_6973_(playerIn, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
            rendererArmIn.f_104203_ = 0.0F;
            // The last four floats are red 0.5, green 1, blue 1 and alpha 0.3; the 0.3 alpha makes
            // the arm see-through.
            rendererArmIn.m_104306_(matrixStack, multiBufferSource.m_6299_(RenderType.m_110473_(playerIn.m_108560_())), light, OverlayTexture.f_118083_, 0.5F, 1.0F, 1.0F, 0.3F);
            rendererArmwearIn.f_104203_ = 0.0F;
            // The sleeve layer is drawn with the same buffer type and colour so it matches the
            // arm.
            rendererArmwearIn.m_104306_(matrixStack, multiBufferSource.m_6299_(RenderType.m_110473_(playerIn.m_108560_())), light, OverlayTexture.f_118083_, 0.5F, 1.0F, 1.0F, 0.3F);
            // Cancelling stops vanilla from drawing the opaque hand as well.
            callbackInfo.cancel();
        }
    }

    @Shadow
    public abstract void m_117818_(AbstractClientPlayer abstractclientPlayerEntity);
}
