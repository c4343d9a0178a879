/*
 * Base class for the mod's textured particles: it keeps its own roll, color and alpha logic and
 * draws one quad with the texture that getTexture returns. On each tick, m_5989_ either removes
 * the particle or advances the counter, saves the old position, moves by the stored motion and
 * runs update(), which steps the roll and applies any color or alpha supplier. Rendering begins a
 * QUADS batch, takes corners from getFaceQuad, rotates them by getRollQuaternion, scales them,
 * places them relative to the camera and writes them through addQuad. Subclasses change behavior
 * by overriding these hooks.
 */
package ovh.corail.tombstone.particle;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.util.Arrays;
import java.util.function.Supplier;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import ovh.corail.tombstone.compatibility.CompatibilityOculus;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.registry.ClientModEvents;

// clone of Particle using a custom texture with UV mapping
@OnlyIn(Dist.CLIENT)
abstract class CustomParticle extends Particle {
    protected static final float DEFAULT_ROLL = (float) Math.PI / 10F;
    /**
     * Roll change per tick; when it is 0, update() leaves both roll fields untouched.
     */
    protected float rollIncrement = 0F;
    /**
     * Half-width of the drawn quad, since the face corners run from -1 to 1; m_6569_ multiplies
     * it.
     */
    protected float quadSize = 0.2F;
    private boolean isSolid = false;
    /**
     * When set, it is read again on every update(), so alpha can change over time; m_107271_
     * clears it.
     */
    private Supplier<Float> alphaSupplier = null;
    private Runnable colorSetter = null;

    CustomParticle(ClientLevel level, Vec3 vec) {
        this(level, vec.f_82479_, vec.f_82480_, vec.f_82481_);
    }

    CustomParticle(ClientLevel level, double x, double y, double z) {
        this(level, x, y, z, 0D, 0D, 0D);
    }

    CustomParticle(ClientLevel level, double x, double y, double z, double mX, double mY, double mZ) {
        super(level, x, y, z);
        f_107215_ = mX;
        f_107216_ = mY;
        f_107217_ = mZ;
        f_107219_ = false; // disable collision
    }

    /**
     * Checked before the counter is incremented. With f_107225_ at 200, the last counted tick
     * raises the counter from 199 to 200, and the following tick removes the particle.
     */
    protected boolean requireRemoval() {
        return f_107224_ >= f_107225_;
    }

    @Override
    public void m_5989_() {
        if (requireRemoval()) {
            m_107274_();
        } else {
            f_107224_++;
            // The old position is saved before moving, so rendering can interpolate between the
            // two.
            updateLastPos();
            updatePosition();
            update();
        }
    }

    @Override
    public Particle m_6569_(float scale) {
        // Scaling compounds: a call with 6 on the default 0.2 gives 1.2, and a second call would
        // multiply that again.
        quadSize *= scale;
        m_107250_(quadSize, quadSize);
        return this;
    }

    protected abstract ResourceLocation getTexture();

    protected void updatePosition() {
        // A particle with all motion at zero is not moved here unless its motion fields change
        // later, as ParticleGhost's do at tick 10.
        if (f_107215_ != 0D || f_107216_ != 0D || f_107217_ != 0D) {
            m_107259_(m_107277_().m_82386_(f_107215_, f_107216_, f_107217_));
            m_107275_();
        }
    }

    protected void update() {
        if (rollIncrement != 0F) {
            // The previous roll is saved before stepping, so the render interpolation always spans
            // exactly one increment.
            f_107204_ = f_107231_;
            f_107231_ += rollIncrement;
        }
        // Suppliers run on every tick and override any fixed color or alpha set since the last
        // tick.
        if (colorSetter != null) {
            colorSetter.run();
        }
        if (alphaSupplier != null) {
            f_107230_ = alphaSupplier.get();
        }
    }

    protected void updateLastPos() {
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
    }

    public CustomParticle withColor(int color) {
        final float[] colors = Helper.getRGBColor3F(color);
        m_107253_(colors[0], colors[1], colors[2]);
        return this;
    }

    public CustomParticle withColor(Supplier<Float> func) {
        // Gray only: the single supplied value goes into all three channels, and the supplier is
        // read again on every update().
        colorSetter = () -> {
            final float color = func.get();
            m_107253_(color, color, color);
        };
        return this;
    }

    public void setSolid(boolean isSolid) {
        this.isSolid = isSolid;
    }

    public void setRolling(float rollIncrement) {
        // Random start anywhere in a full turn, from 0 to 2 pi radians.
        setRolling((float) Math.PI * 2F * Helper.RANDOM.nextFloat(), rollIncrement);
    }

    public void setRolling(float rollStart, float rollIncrement) {
        // When the roll moves, the previous roll is set one increment behind, so the first frame
        // already interpolates. With zero increment, both roll fields hold the start value and
        // update() keeps them fixed.
        if (rollIncrement != 0f) {
            f_107231_ = rollStart;
            this.rollIncrement = rollIncrement;
            f_107204_ = f_107231_ - this.rollIncrement;
        } else {
            f_107204_ = rollStart;
            f_107231_ = rollStart;
            this.rollIncrement = 0f;
        }
    }

    @Override
    public void m_107271_(float alpha) {
        // A fixed alpha clears any supplier; otherwise update() would overwrite it on the next
        // tick.
        alphaSupplier = null;
        f_107230_ = alpha;
    }

    public void setAlpha(Supplier<Float> alphaSupplier) {
        this.alphaSupplier = alphaSupplier;
        // The supplier is read at once, so alpha is valid before the first update(); the supplier
        // must not be null.
        f_107230_ = alphaSupplier.get();
    }

    /**
     * Together, the four UV getters cover the whole texture; a subclass can override them to use a
     * sub-region.
     */
    protected float getU0() {
        return 0F;
    }

    protected float getU1() {
        return 1F;
    }

    protected float getV0() {
        return 0F;
    }

    protected float getV1() {
        return 1F;
    }

    public ParticleRenderType m_7556_() {
        return isSolid ? CUSTOM_SOLID : CUSTOM_ALPHA;
    }

    protected int m_6355_(float partialTick) {
        // Returns the same value on every call, whatever partialTick is.
        return 15728880;
    }

    /**
     * Opaque mode: depth writes on, no blending. m_6294_ is left empty because each particle's
     * m_5744_ begins and ends its own Tesselator batch.
     */
    private static final ParticleRenderType CUSTOM_SOLID = new ParticleRenderType() {
        public void m_6505_(BufferBuilder buffer, TextureManager manager) {
            RenderSystem.setShader(GameRenderer::m_172829_);
            RenderSystem.depthMask(true);
            RenderSystem.disableBlend();
        }

        public void m_6294_(Tesselator tesselator) {
        }
    };
    private static final ParticleRenderType CUSTOM_ALPHA = new ParticleRenderType() {
        public void m_6505_(BufferBuilder buffer, TextureManager manager) {
            ALPHA_STATE.run();
        }

        public void m_6294_(Tesselator tesselator) {
        }
    };

    /**
     * Translucent mode, shared with subclasses: depth writes off and standard alpha blending. The
     * shader depends on whether the Oculus compatibility layer reports shaders as enabled.
     */
    protected static final Runnable ALPHA_STATE = () -> {
        RenderSystem.setShader(CompatibilityOculus.instance.isShaderEnabled()
                ? GameRenderer::m_172829_
                : ClientModEvents::getLowAlphaShader
        );
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
    };

    @Override
    public boolean shouldCull() {
        return true;
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera renderInfo, float partialTicks) {
        beginRender();
        // The position is interpolated between the saved old position and the current one, then
        // made relative to the camera.
        final Vec3 vecFromCamera = new Vec3(
                Mth.m_14139_(partialTicks, f_107209_, f_107212_),
                Mth.m_14139_(partialTicks, f_107210_, f_107213_),
                Mth.m_14139_(partialTicks, f_107211_, f_107214_)
        ).m_82546_(renderInfo.m_90583_());
        final int light = m_6355_(partialTicks);
        final Quaternionf rollTransform = getRollQuaternion(renderInfo, partialTicks);
        final Vector3f[] vecFaceQuad = getFaceQuad();

        // Each corner is rotated, then scaled, then moved; corner (1, 1, 0) with quadSize 0.2 ends
        // 0.2 along each rotated axis from the center.
        Arrays.stream(vecFaceQuad).forEach(vec -> {
            vec.rotate(rollTransform);
            vec.mul(quadSize);
            vec.add((float) vecFromCamera.f_82479_, (float) vecFromCamera.f_82480_, (float) vecFromCamera.f_82481_);
        });
        addQuad(buffer, vecFaceQuad, light);
        endRender();
    }

    protected void beginRender() {
        RenderSystem.setShaderTexture(0, getTexture());
        // Begins a QUADS batch on the shared Tesselator; every beginRender must be matched by an
        // endRender, as m_5744_ does.
        Tesselator.m_85913_().m_85915_().m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
    }

    protected void endRender() {
        Tesselator.m_85913_().m_85914_();
    }

    protected Quaternionf getRollQuaternion(Camera renderInfo, float partialTicks) {
        // With zero roll, the camera quaternion itself is returned, so callers must not modify it;
        // otherwise a copy takes the interpolated roll about Axis.f_252403_.
        if (f_107231_ == 0f) {
            return renderInfo.m_253121_();
        } else {
            final Quaternionf rollTransform = new Quaternionf(renderInfo.m_253121_());
            rollTransform.mul(Axis.f_252403_.m_252961_(Mth.m_14179_(partialTicks, f_107204_, f_107231_)));
            return rollTransform;
        }
    }

    protected Vector3f[] getFaceQuad() {
        // Builds a new array on every call, because m_5744_ changes the vectors in place.
        return new Vector3f[]{
                new Vector3f(-1f, -1f, 0f),
                new Vector3f(-1f, 1f, 0f),
                new Vector3f(1f, 1f, 0f),
                new Vector3f(1f, -1f, 0f)
        };
    }

    protected void addQuad(VertexConsumer buffer, Vector3f[] points, int light) {
        // Corners get the UVs (U1,V1), (U1,V0), (U0,V0), (U0,V1) in order, so corner (-1,-1) gets
        // (U1,V1); all four vertices share one color, alpha and light.
        buffer.m_5483_(points[0].x(), points[0].y(), points[0].z()).m_7421_(getU1(), getV1()).m_85950_(f_107227_, f_107228_, f_107229_, f_107230_).m_85969_(light).m_5752_();
        buffer.m_5483_(points[1].x(), points[1].y(), points[1].z()).m_7421_(getU1(), getV0()).m_85950_(f_107227_, f_107228_, f_107229_, f_107230_).m_85969_(light).m_5752_();
        buffer.m_5483_(points[2].x(), points[2].y(), points[2].z()).m_7421_(getU0(), getV0()).m_85950_(f_107227_, f_107228_, f_107229_, f_107230_).m_85969_(light).m_5752_();
        buffer.m_5483_(points[3].x(), points[3].y(), points[3].z()).m_7421_(getU0(), getV1()).m_85950_(f_107227_, f_107228_, f_107229_, f_107230_).m_85969_(light).m_5752_();
    }
}
