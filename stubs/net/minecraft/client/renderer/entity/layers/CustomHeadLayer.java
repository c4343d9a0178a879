// Stand-in for net.minecraft.client.renderer.entity.layers.CustomHeadLayer: only the members this mod calls.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

public class CustomHeadLayer {
    public static void m_174483_(PoseStack poseStack, boolean villager) {
        poseStack.m_252880_(0F, -0.25F, 0F);
        poseStack.m_85841_(0.625F, -0.625F, -0.625F);
    }
}
