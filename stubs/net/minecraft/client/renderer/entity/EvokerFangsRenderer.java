// Stand-in for net.minecraft.client.renderer.entity.EvokerFangsRenderer: only the members this mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.EvokerFangs;

public class EvokerFangsRenderer extends EntityRenderer<EvokerFangs> {
    public EvokerFangsRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(EvokerFangs entity) {
        return new ResourceLocation("textures/entity/illager/evoker_fangs.png");
    }
}
