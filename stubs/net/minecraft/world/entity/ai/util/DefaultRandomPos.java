// Stand-in for net.minecraft.world.entity.ai.util.DefaultRandomPos: only the members this mod calls.
package net.minecraft.world.entity.ai.util;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    public static Vec3 m_148403_(PathfinderMob mob, int horizontal, int vertical) {
        RandomSource random = mob.m_217043_();
        // Always a spot, at the mob's height; the game may return null when none fits.
        return mob.m_20182_().m_82520_(random.m_188503_(2 * horizontal + 1) - horizontal, 0D, random.m_188503_(2 * horizontal + 1) - horizontal);
    }

    public static Vec3 m_148412_(PathfinderMob mob, int horizontal, int vertical, Vec3 target, double maxAngle) {
        Vec3 toTarget = target.m_82546_(mob.m_20182_());
        double distance = Math.sqrt(toTarget.f_82479_ * toTarget.f_82479_ + toTarget.f_82481_ * toTarget.f_82481_);
        double step = Math.min(horizontal, distance) / Math.max(distance, 1.0E-4D);
        return mob.m_20182_().m_82520_(toTarget.f_82479_ * step, Math.max(-vertical, Math.min(vertical, toTarget.f_82480_)), toTarget.f_82481_ * step);
    }
}
