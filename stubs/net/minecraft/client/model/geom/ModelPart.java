// Stand-in for net.minecraft.client.model.geom.ModelPart: only the members this mod calls.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import org.joml.Quaternionf;

public class ModelPart {
    public float f_104203_;

    /**
     * Only x rotation; no offset, other axes or scale.
     */
    public void m_104299_(PoseStack poseStack) {
        poseStack.m_252781_(new Quaternionf().rotationX(f_104203_));
    }

    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
    }
}
