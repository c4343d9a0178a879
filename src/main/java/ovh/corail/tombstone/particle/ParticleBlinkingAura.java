package ovh.corail.tombstone.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * A short glow of the given colour that lights up and dies out once over its 10 ticks.
 */
@OnlyIn(Dist.CLIENT)
public final class ParticleBlinkingAura extends CustomParticle {
    private static final ResourceLocation COMMON_TEXTURE = new ResourceLocation("minecraft", "textures/particle/glow.png");
    private float maxAlpha = 1F;

    public ParticleBlinkingAura(ClientLevel level, double x, double y, double z, float r, float g, float b) {
        super(level, x, y, z);
        m_107257_(10);
        // channels above 1 are clamped, so a random blue of 0.5 to 1.5 is often full
        m_107253_(Math.min(r, 1F), Math.min(g, 1F), Math.min(b, 1F));
    }

    @Override
    public void m_107271_(float alpha) {
        // the given alpha is the peak of the blink
        maxAlpha = alpha;
        super.m_107271_(alpha);
    }

    @Override
    protected void update() {
        super.update();
        f_107230_ = maxAlpha * Mth.m_14031_((float) Math.PI * f_107224_ / f_107225_);
    }

    @Override
    protected ResourceLocation getTexture() {
        return COMMON_TEXTURE;
    }
}
