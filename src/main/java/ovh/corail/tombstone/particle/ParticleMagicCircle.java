/*
 * A flat, turning circle texture drawn under a living entity, sized and tinted from the
 * CastingType. Each tick it follows the entity at HEIGHT above its m_20186_ value. It lasts until
 * the entity is gone or the given predicate returns true for it, with no countdown of a lifetime.
 * Rendering uses a fixed orientation rolled about Axis.f_252436_ instead of facing the camera, and
 * writes each quad twice in opposite order so both sides show.
 */
package ovh.corail.tombstone.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.lang.ref.WeakReference;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import ovh.corail.tombstone.item.CastingType;

@OnlyIn(Dist.CLIENT)
public final class ParticleMagicCircle extends CustomParticle {
    /**
     * Identity rotation (x, y, z = 0, w = 1), so the quad's orientation never depends on the
     * camera.
     */
    private static final Quaternionf QUATERNION_ONE = new Quaternionf(0F, 0F, 0F, 1F);
    private static final ResourceLocation COMMON_TEXTURE = new ResourceLocation("tombstone", "textures/aura/aura1.png");
    private final WeakReference<LivingEntity> entityWeakReference;
    private final Predicate<LivingEntity> requireRemoval;
    /**
     * Added to the entity's y both in the constructor and in updatePosition, so the two positions
     * agree.
     */
    private static final double HEIGHT = 0.13D;

    public ParticleMagicCircle(ClientLevel level, CastingType castingType, LivingEntity entity, Predicate<LivingEntity> requireRemoval) {
        super(level, entity.m_20185_(), entity.m_20186_() + HEIGHT, entity.m_20189_());
        this.entityWeakReference = new WeakReference<>(entity);
        this.requireRemoval = requireRemoval;
        // The half-size is 0.2 × radius × 5, which equals the casting radius: a radius of 3 gives
        // a half-size of 3.
        m_6569_((float) (castingType.radius * 5D));
        setRolling(0F, 0.009738938F);
        m_107253_(castingType.r, castingType.g, castingType.b);
        m_107271_(0.5F);
    }

    @Override
    protected void updatePosition() {
        // Replaces motion-based movement; when the reference is empty, the position stays where it
        // was.
        Optional.ofNullable(entityWeakReference.get()).ifPresent(entity -> m_107264_(entity.m_20185_(), entity.m_20186_() + HEIGHT, entity.m_20189_()));
    }

    @Override
    protected boolean requireRemoval() {
        // The tick limit plays no part: a missing entity means removal, and otherwise the
        // predicate decides.
        return Optional.ofNullable(entityWeakReference.get()).map(requireRemoval::test).orElse(true);
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera renderInfo, float partialTicks) {
        // Skips counter values 0 and 1, so updatePosition has placed the circle on the entity
        // before it is first drawn.
        if (f_107224_ <= 1) return;
        super.m_5744_(buffer, renderInfo, partialTicks);
    }

    @Override
    protected ResourceLocation getTexture() {
        return COMMON_TEXTURE;
    }

    @Override
    protected Quaternionf getRollQuaternion(Camera renderInfo, float partialTicks) {
        // Unlike the parent, this ignores the camera; with zero roll the shared constant is
        // returned and must not be modified.
        if (f_107231_ == 0f) {
            return QUATERNION_ONE;
        } else {
            final Quaternionf rollTransform = new Quaternionf(QUATERNION_ONE);
            rollTransform.mul(Axis.f_252436_.m_252961_(Mth.m_14179_(partialTicks, f_107204_, f_107231_)));
            return rollTransform;
        }
    }

    @Override
    protected Vector3f[] getFaceQuad() {
        // The corners lie in the plane where y is 0, so the quad stays in that plane when rotated
        // about Axis.f_252436_.
        return new Vector3f[]{
                new Vector3f(-1F, 0F, -1f),
                new Vector3f(-1F, 0F, 1f),
                new Vector3f(1F, 0F, 1f),
                new Vector3f(1F, 0F, -1f)
        };
    }

    @Override
    protected void addQuad(VertexConsumer buffer, Vector3f[] points, int light) {
        // Reversing the corners also moves their UVs, so the texture is mirrored on the back:
        // points[3] gets (U1,V1) there instead of (U0,V1).
        super.addQuad(buffer, points, light);
        // add a reversed quad so the circle is visible from the other side of the floor
        super.addQuad(buffer, new Vector3f[]{points[3], points[2], points[1], points[0]}, light);
    }
}
