// Stand-in for net.minecraft.util.ParticleUtils: only the members this mod calls.
package net.minecraft.util;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.Level;

public class ParticleUtils {
    /**
     * Spawns nothing, unlike the game, which spreads particles along the axis.
     */
    public static void m_144967_(Direction.Axis axis, Level level, BlockPos pos, double radius, ParticleOptions particle, UniformInt count) {
    }
}
