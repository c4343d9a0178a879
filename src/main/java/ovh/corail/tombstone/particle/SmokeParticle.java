/*
 * A base class for fog-like particles that share one texture and one render type. GRAVE_SMOKE's
 * m_6505_ runs ALPHA_STATE, binds the fog texture to shader slot 0, and begins a quads buffer in
 * DefaultVertexFormat.f_85813_. Its m_6294_ ends the batch through the tesselator. Because binding
 * happens in the render type, the per-particle begin and end hooks are empty, and getTexture is
 * kept but marked deprecated.
 */
package ovh.corail.tombstone.particle;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
abstract class SmokeParticle extends CustomParticle {
    private static final ResourceLocation TEXTURE = new ResourceLocation("tombstone", "textures/particle/fake_fog.png");

    SmokeParticle(ClientLevel world, Vec3 vec) {
        super(world, vec);
    }

    SmokeParticle(ClientLevel world, double x, double y, double z) {
        super(world, x, y, z);
    }

    SmokeParticle(ClientLevel world, double x, double y, double z, double mX, double mY, double mZ) {
        super(world, x, y, z, mX, mY, mZ);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return GRAVE_SMOKE;
    }

    /**
     * Left empty because texture and state setup are done once per batch in GRAVE_SMOKE, not per
     * particle.
     */
    @Override
    protected void beginRender() {
    }

    @Override
    protected void endRender() {
    }

    @Override
    @Deprecated
    protected ResourceLocation getTexture() {
        return TEXTURE;
    }

    /**
     * A single static instance, so every subclass returning it from m_7556_ uses the same render
     * type object.
     */
    protected static final ParticleRenderType GRAVE_SMOKE = new ParticleRenderType() {
        @Override
        public void m_6505_(BufferBuilder builder, TextureManager textureManager) {
            ALPHA_STATE.run();
            // Slot 0 is bound to the shared TEXTURE here, so subclasses cannot pick a different
            // texture through getTexture for this render path.
            RenderSystem.setShaderTexture(0, TEXTURE);
            builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
        }

        @Override
        public void m_6294_(Tesselator tesselator) {
            tesselator.m_85914_();
        }
    };
}
