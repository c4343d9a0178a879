/*
 * A smoke particle spawned 0.3 above the given position. It rolls by 2π divided by f_107225_,
 * which is read only after m_107257_(100) runs. Its grey colour comes from a supplier giving 0.6
 * plus 0.2 times a random float from the level.
 */
package ovh.corail.tombstone.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class ParticleRotatingSmoke extends SmokeParticle {
    public ParticleRotatingSmoke(ClientLevel world, double x, double y, double z) {
        super(world, x, y + 0.3D, z);
        m_107257_(100);
        m_6569_(2f);
        setRolling(6.2831855F / f_107225_);
        m_107271_(0.5F);
        withColor(() -> 0.6F + f_107208_.f_46441_.m_188501_() * 0.2F).m_107271_(0.5F);
    }
}
