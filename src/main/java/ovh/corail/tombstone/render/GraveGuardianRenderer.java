/*
 * Builds the guardian renderer on the skeleton model and passes two layers to m_115326_: the
 * armour layer first, then the held-item layer, which draws through the context's m_234598_
 * renderer. m_5478_ returns one texture for every guardian, so differences between guardians come
 * only from those layers and from the entity's own state.
 */
package ovh.corail.tombstone.render;

import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ovh.corail.tombstone.entity.GraveGuardian;

/**
 * The guardian is a skeleton body with its own texture, seasonal armor and seasonal held items.
 */
@OnlyIn(Dist.CLIENT)
public final class GraveGuardianRenderer extends LivingEntityRenderer<GraveGuardian, SkeletonModel<GraveGuardian>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("tombstone", "textures/entity/grave_guardian.png");

    public GraveGuardianRenderer(EntityRendererProvider.Context context) {
        super(context, new SkeletonModel<>(context.m_174023_(ModelLayers.f_171246_)), 0.5F);
        this.m_115326_(new GraveGuardianArmorLayer<>(this, context));
        this.m_115326_(new GraveGuardianItemInHandLayer(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(GraveGuardian graveGuardian) {
        return TEXTURE;
    }
}
