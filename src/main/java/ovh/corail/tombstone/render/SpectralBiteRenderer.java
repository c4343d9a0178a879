package ovh.corail.tombstone.render;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ovh.corail.tombstone.entity.SpectralBite;

@OnlyIn(Dist.CLIENT)
public final class SpectralBiteRenderer extends EntityRenderer<SpectralBite> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("tombstone", "textures/entity/spectral_bite.png");

    public SpectralBiteRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(SpectralBite spectralBite) {
        return TEXTURE;
    }
}
