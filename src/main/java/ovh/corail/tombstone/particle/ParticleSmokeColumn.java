/*
 * Emits the smoke column from its tick and never draws anything itself.
 */
package ovh.corail.tombstone.particle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.NoRenderParticle;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ovh.corail.tombstone.helper.Helper;

/**
 * Invisible emitter that raises a column of rotating grey smoke, two puffs a tick, each tick
 * 0.1 block higher, for 20 ticks.
 */
@OnlyIn(Dist.CLIENT)
public final class ParticleSmokeColumn extends NoRenderParticle {
    public ParticleSmokeColumn(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        // The lifetime is the number of ticks that emit puffs.
        m_107257_(20);
    }

    @Override
    public void m_5989_() {
        // The age is compared before it is incremented, so ages 1 to 20 emit, and the tick after
        // that removes the emitter.
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        for (int i = 0; i < 2; i++) {
            // Each puff is shifted by up to 0.3 on both horizontal axes and rises 0.1 per age. The
            // first puffs appear 0.1 above the start and the last ones 2.0 above it.
            Minecraft.m_91087_().f_91061_.m_107344_(new ParticleRotatingSmoke(f_107208_, f_107212_ + (Helper.RANDOM.nextDouble() - 0.5D) * 0.6D, f_107213_ + f_107224_ * 0.1D, f_107214_ + (Helper.RANDOM.nextDouble() - 0.5D) * 0.6D));
        }
    }
}
