// Stand-in for the game's ParticleType: only the members this mod calls.
package net.minecraft.core.particles;

public class ParticleType<T> {
}
