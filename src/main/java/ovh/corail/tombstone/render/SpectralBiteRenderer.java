/*
 * Reuses the vanilla fang renderer for the spectral bite and changes only the texture: m_5478_
 * returns the tombstone texture for every instance, so the model and animation come from
 * EvokerFangsRenderer as they are.
 */
package ovh.corail.tombstone.render;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EvokerFangsRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class SpectralBiteRenderer extends EvokerFangsRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation("tombstone", "textures/entity/spectral_bite.png");

    public SpectralBiteRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(EvokerFangs spectralBite) {
        return TEXTURE;
    }
}
