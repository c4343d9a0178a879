/*
 * A client-only particle that draws a marker whose texture follows the client config's marker
 * type, re-evaluated on every getTexture call. A config change therefore also affects particles
 * already alive. The constructor feeds the scale and the first three colour entries to inherited
 * setters. Rendering turns depth testing off around the parent render, then turns it back on.
 */
package ovh.corail.tombstone.particle;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ovh.corail.tombstone.config.ConfigTombstone;

@OnlyIn(Dist.CLIENT)
public final class ParticleMarker extends CustomParticle {
    private static final ResourceLocation WING_TEXTURE = new ResourceLocation("tombstone", "textures/item/revive.png");
    private static final ResourceLocation GLOW_TEXTURE = new ResourceLocation("minecraft", "textures/particle/glow.png");
    private static final ResourceLocation NOTE_TEXTURE = new ResourceLocation("minecraft", "textures/particle/note.png");

    /**
     * colors must hold at least three entries; only indexes 0, 1 and 2 are read, and a shorter
     * array throws.
     */
    public ParticleMarker(ClientLevel world, double x, double y, double z, double motionX, double motionY, double motionZ, float scale, float[] colors) {
        super(world, x, y, z, motionX, motionY, motionZ);
        this.m_6569_(scale);
        // The value passed to m_107257_ is 40 plus a random offset drawn from f_107223_ with bound
        // 10, so markers spawned together do not all share one value.
        this.m_107257_(40 + this.f_107223_.m_188503_(10));
        this.m_107253_(colors[0], colors[1], colors[2]);
        this.m_107271_(0.5F);
    }

    @Override
    protected ResourceLocation getTexture() {
        // Any marker type other than SPARK and NOTE falls through to the wing texture.
        return switch (ConfigTombstone.client.markerType.get()) {
            case SPARK -> GLOW_TEXTURE;
            case NOTE -> NOTE_TEXTURE;
            default -> WING_TEXTURE;
        };
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera renderInfo, float partialTicks) {
        // Re-enabling after the parent call keeps later particles and geometry depth-tested; if
        // the parent call throws, depth testing is left off.
        RenderSystem.disableDepthTest();
        super.m_5744_(buffer, renderInfo, partialTicks);
        RenderSystem.enableDepthTest();
    }
}
