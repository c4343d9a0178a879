package ovh.corail.tombstone.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ovh.corail.tombstone.helper.Helper;

/**
 * A puff of tinted fog, the smoke of graves, ghosts and smoke clouds. It turns slowly and fades
 * out over its life.
 */
@OnlyIn(Dist.CLIENT)
public final class ParticleGraveSmoke extends SmokeParticle {
    public ParticleGraveSmoke(ClientLevel level, double x, double y, double z, double mX, double mY, double mZ, int color) {
        super(level, x, y, z, mX, mY, mZ);
        m_107257_(40 + Helper.RANDOM.nextInt(20));
        m_6569_(3F);
        setRolling(0.05F);
        withColor(color);
        setAlpha(() -> 0.4F * (1F - (float) f_107224_ / f_107225_));
    }
}
