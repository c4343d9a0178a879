/*
 * An invisible particle that emits grave smoke from its own position while alive. Each m_5989_
 * call increments f_107224_. While the old value is below f_107225_ it asks ModTombstone.PROXY for
 * smoke with argument 2 and the configured fog colour; once the value reaches the limit it calls
 * m_107274_ instead. The fog colour is re-read from the client config on every call.
 */
package ovh.corail.tombstone.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.NoRenderParticle;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ovh.corail.tombstone.ModTombstone;
import ovh.corail.tombstone.config.ConfigTombstone;

@OnlyIn(Dist.CLIENT)
public final class ParticleSmokeCloud extends NoRenderParticle {

    public ParticleSmokeCloud(ClientLevel world, double x, double y, double z) {
        super(world, x, y, z);
        m_107257_(200);
    }

    @Override
    public void m_5989_() {
        // The post-increment compares the value from before the increment, so the call that
        // triggers removal still advances the counter.
        if (f_107224_++ >= f_107225_) {
            m_107274_();
        } else {
            ModTombstone.PROXY.produceGraveSmoke(f_107208_, 2, f_107212_, f_107213_, f_107214_, ConfigTombstone.client.fogColor.get());
        }
    }
}
