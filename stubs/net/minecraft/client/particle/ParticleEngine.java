// Stand-in for net.minecraft.client.particle.ParticleEngine: only the members this mod calls.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public class ParticleEngine {
    public final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    public final List<Particle> particles = new ArrayList<>();

    public <T extends ParticleOptions> void m_107381_(ParticleType<T> type, ParticleProvider<T> provider) {
        providers.put(type, provider);
    }

    /**
     * Adds at once; the game queues new particles until its next tick.
     */
    public void m_107344_(Particle particle) {
        particles.add(particle);
    }
}
