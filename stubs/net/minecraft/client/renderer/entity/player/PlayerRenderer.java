// Stand-in for net.minecraft.client.renderer.entity.player.PlayerRenderer: only the members this mod calls.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public PlayerRenderer(EntityRendererProvider.Context context) {
        super(context, new PlayerModel<>(), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player) {
        return player.m_108560_();
    }

    private void m_117818_(AbstractClientPlayer player) {
    }

    /**
     * Only the arm is drawn here: the sleeve is unused and the model is not posed. The game poses
     * the model and draws the sleeve too.
     */
    public void renderHand(PoseStack poseStack, MultiBufferSource bufferSource, int light, AbstractClientPlayer player, ModelPart arm, ModelPart sleeve) {
        m_117818_(player);
        arm.m_104306_(poseStack, bufferSource.m_6299_(RenderType.m_110431_(player.m_108560_())), light, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
    }
}
