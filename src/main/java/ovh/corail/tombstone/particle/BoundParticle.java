/*
 * Draws a ring of textured quads that follows a living entity. The subclass fills a list of
 * ParticleData points once, on the first tick. On every tick after that, the base position moves
 * to the entity and each point is placed on a circle of the given radius around it, one full turn
 * per 100 entity ticks. Rendering draws one camera-facing quad per point, interpolated between
 * that point's previous and current position. The entity is held only weakly, and the particle
 * removes itself when that reference is empty or the counter passes its limit.
 */
package ovh.corail.tombstone.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@OnlyIn(Dist.CLIENT)
abstract class BoundParticle extends CustomParticle {
    /**
     * Guards the one-time fill of particleDatas in m_5989_. The fill waits for a tick instead of
     * the constructor, so a subclass's own fields are already assigned when addParticleDatas runs.
     */
    private boolean initialized = false;
    /**
     * Held weakly so the particle does not keep the entity reachable; m_5989_ treats a cleared
     * reference as the end of the particle.
     */
    protected final WeakReference<LivingEntity> entityWeakReference;
    protected final double radius;
    /**
     * Filled once through addParticleDatas and never cleared; each entry is repositioned every
     * tick and drawn as its own quad.
     */
    private final List<ParticleData> particleDatas = new ArrayList<>();

    public BoundParticle(ClientLevel level, LivingEntity entity, double radius) {
        super(level, entity.m_20182_());
        this.entityWeakReference = new WeakReference<>(entity);
        this.radius = radius;
        m_107257_(20);
        m_107250_(4, 2);
    }

    /**
     * Called once, on the first tick that finds the entity alive, with the still-empty list to
     * fill.
     */
    protected abstract void addParticleDatas(List<ParticleData> list);

    /**
     * angle + turnProgress is a fraction of a full turn. For example, angle 0.25 with turnProgress 0.5
     * places the point at 0.75 of a turn. On the first call pos is still null, so oPos takes the
     * new position and there is nothing to interpolate from.
     */
    protected void onParticleDataUpdate(ParticleData particle, double turnProgress) {
        // The offset is added to the base position that m_5989_ has just moved to the entity; with
        // radius 1 and a sum of 0.25, the offset is (cos(pi/2), yHeight, sin(pi/2)) = (0, yHeight,
        // 1).
        final Vec3 newPos = new Vec3(f_107212_, f_107213_, f_107214_).m_82520_(
                radius * Math.cos((float) Math.PI * 2F * (particle.angle + turnProgress)),
                particle.yHeight,
                radius * Math.sin((float) Math.PI * 2F * (particle.angle + turnProgress))
        );
        particle.oPos = particle.pos == null ? newPos : particle.pos;
        particle.pos = newPos;
    }

    /**
     * Scaling is ignored; each point's quad size comes from its ParticleData.size, not from
     * quadSize.
     */
    @Override
    @Deprecated
    public Particle m_6569_(float scale) {
        return this;
    }

    /**
     * Bound particles start their roll at 0 instead of the parent's random start, so differences
     * between points come only from startRoll.
     */
    @Override
    public void setRolling(float rollIncrement) {
        setRolling(0F, rollIncrement);
    }

    @Override
    protected boolean requireRemoval() {
        // One tick longer than the parent's rule: with a limit of 20, the counter must reach 21
        // before removal.
        return f_107224_ >= f_107225_ + 1;
    }

    @Override
    public void m_5989_() {
        // A collected entity ends the particle before anything else runs, including the first-time
        // setup.
        final LivingEntity entity = entityWeakReference.get();
        if (entity == null) {
            m_107274_();
            return;
        }
        if (!initialized) {
            updateLastPos();
            addParticleDatas(particleDatas);
            initialized = true;
        }
        if (requireRemoval()) {
            m_107274_();
        } else {
            f_107224_++;
            // rotation progress over a cycle of 100 ticks
            final double turnProgress = entity.f_19797_ % 100 / 100D;
            // The old base position is saved before m_107264_ moves it onto the entity.
            updateLastPos();
            m_107264_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            update();
            // Every point shares the same turn fraction; at entity tick 250 it is 250 % 100 / 100
            // = 0.5, half a turn past each point's own angle.
            particleDatas.forEach(particle -> onParticleDataUpdate(particle, turnProgress));
        }
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera renderInfo, float partialTicks) {
        // Nothing is drawn while the counter is 0 or 1, because pos is still null before the first
        // tick has placed the points.
        if (f_107224_ <= 1) return;
        beginRender();
        // The roll is interpolated once for all points; each point then adds its own startRoll.
        final float rot = Mth.m_14179_(partialTicks, f_107204_, f_107231_);
        for (ParticleData particle : particleDatas) {
            final Vec3 vecFromCamera = new Vec3(
                    Mth.m_14139_(partialTicks, particle.oPos.f_82479_, particle.pos.f_82479_),
                    Mth.m_14139_(partialTicks, particle.oPos.f_82480_, particle.pos.f_82480_),
                    Mth.m_14139_(partialTicks, particle.oPos.f_82481_, particle.pos.f_82481_)
            ).m_82546_(renderInfo.m_90583_());
            final int light = m_6355_(partialTicks);
            final Quaternionf rollTransform;
            // With zero roll, the camera quaternion is used as it is. Otherwise it is copied
            // first, so that mul changes the copy and not the camera's own rotation.
            if (f_107231_ != 0F) {
                rollTransform = new Quaternionf(renderInfo.m_253121_());
                rollTransform.mul(Axis.f_252403_.m_252961_(rot + particle.startRoll));
            } else {
                rollTransform = renderInfo.m_253121_();
            }
            // Each point gets a fresh corner array, because the corners are rotated, scaled and
            // moved in place.
            final Vector3f[] vecFaceQuad = getFaceQuad();

            Arrays.stream(vecFaceQuad).forEach(vec -> {
                vec.rotate(rollTransform);
                vec.mul(particle.size);
                vec.add((float) vecFromCamera.f_82479_, (float) vecFromCamera.f_82480_, (float) vecFromCamera.f_82481_);
            });
            addQuad(buffer, vecFaceQuad, light);
        }
        endRender();
    }

    protected class ParticleData {
        protected float size;
        protected float startRoll;
        protected double angle;
        protected double yHeight;
        protected Vec3 oPos;
        protected Vec3 pos;

        protected ParticleData(float size, double angle, double yHeight) {
            this(size, angle, yHeight, 0F);
        }

        protected ParticleData(float size, double angle, double yHeight, float startRoll) {
            // The stored size is a fifth of the given value, so an input of 1 matches the parent's
            // default quadSize of 0.2.
            this.size = size * 0.2F;
            this.angle = angle;
            this.yHeight = yHeight;
            this.startRoll = startRoll;
        }
    }
}
