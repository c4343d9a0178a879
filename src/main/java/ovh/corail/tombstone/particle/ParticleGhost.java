/*
 * A ghost particle drawn one block above the given y, with a laugh sound on one chance in four and
 * a howl otherwise. For its first ten ticks it stays in place and sheds extra particles below
 * itself. At tick 10 it takes the stored horizontal motion and starts to drift. On every tick it
 * spawns particles and grave smoke and fades as the counter nears its limit.
 */
package ovh.corail.tombstone.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.ParticleUtils;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ovh.corail.tombstone.ModTombstone;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.registry.ModSounds;

@OnlyIn(Dist.CLIENT)
public final class ParticleGhost extends CustomParticle {
    private static final ResourceLocation COMMON_TEXTURE = new ResourceLocation("tombstone", "textures/particle/ghost.png");
    private final double mX;
    private final double mZ;

    public ParticleGhost(ClientLevel level, double x, double y, double z, double mX, double mZ) {
        super(level, x, y + 1D, z);
        // Motion is held back in these fields and applied only at tick 10 in update().
        this.mX = mX;
        this.mZ = mZ;
        m_107257_(200);
        // Scales the default 0.2 quad to 1.2.
        m_6569_(6.0F);
        level.m_7785_(x, y, z, (Helper.RANDOM.nextInt(4) == 0 ? ModSounds.GHOST_LAUGH : ModSounds.GHOST_HOWL), SoundSource.VOICE, 1f, 1f, true);
        m_107271_(0.5F);
    }

    @Override
    public void update() {
        super.update();
        // update() runs after the counter is incremented, so only counter values 3, 6 and 9 pass
        // both tests.
        if (f_107224_ < 10 && f_107224_ % 3 == 0) {
            ParticleUtils.m_144967_(Direction.Axis.X, f_107208_, BlockPos.m_274561_(f_107212_, f_107213_ - 1D, f_107214_), 0.125D, ParticleTypes.f_123747_, UniformInt.m_146622_(1, 2));
        }
        ParticleUtils.m_144967_(Direction.Axis.X, f_107208_, BlockPos.m_274561_(f_107212_, f_107213_, f_107214_), 0.125D, ParticleTypes.f_123784_, UniformInt.m_146622_(1, 3));
        if (f_107224_ == 10) {
            f_107215_ = mX;
            f_107217_ = mZ;
        }
        // Alpha falls linearly from 0.8 toward 0, replacing the constructor's 0.5 on the first
        // tick. With f_107225_ at 200 and the counter at 100, the ratio is 0.5 and alpha is 0.4.
        float ratio = (float) f_107224_ / f_107225_;
        m_107271_((1F - ratio) * 0.8F);
        ModTombstone.PROXY.produceGraveSmoke(f_107208_, 3, f_107212_, f_107213_ - 0.8D, f_107214_, 0xFFFFFF);
    }

    @Override
    protected ResourceLocation getTexture() {
        return COMMON_TEXTURE;
    }
}
