/*
 * Keeps a pathfinding mob roaming around a home position supplied by homeGetter. Near home it
 * strolls randomly at rare intervals, and farther away it walks back toward home more often. When
 * the mob is in another dimension, or 10 or more blocks off in height, a deferred callback moves
 * it next to home instead of walking. A targeted enemy blocks the goal from starting and ends any
 * walk in progress.
 */
package ovh.corail.tombstone.entity.ai;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

import ovh.corail.tombstone.helper.CallbackHandler;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.helper.SpawnHelper;

public class StayNearHome<T extends PathfinderMob> extends RandomStrollGoal {
    /**
     * These act as 1-in-N odds on each check: 1 in 120 for a random stroll near home, and 1 in 10
     * for walking back or relocating.
     */
    private static final int INTERVAL_WALK_RANDOM = 120;
    private static final int INTERVAL_WALK_BACK = 10;
    private final T pathfinderMob;
    private final Function<T, GlobalPos> homeGetter;
    private final Consumer<T> homeReset;

    public StayNearHome(T pathfinderMob, Function<T, GlobalPos> homeGetter, Consumer<T> homeReset, double speedModifier) {
        super(pathfinderMob, speedModifier, INTERVAL_WALK_RANDOM, false);
        this.pathfinderMob = pathfinderMob;
        this.homeGetter = homeGetter;
        this.homeReset = homeReset;
    }

    /**
     * Returns whether the Goal should begin execution.
     */
    @Override
    public boolean m_8036_() {
        if (EntityHelper.targetAnEnemy(pathfinderMob)) return false;
        GlobalPos home = homeGetter.apply(pathfinderMob);
        if (!pathfinderMob.m_9236_().m_46472_().equals(home.m_122640_()) || Math.abs(pathfinderMob.m_20186_() - home.m_122646_().m_123342_()) >= 10) {
            // Relocation is tried only while m_20096_ holds and on a 1-in-10 roll, and the goal
            // itself never starts in this branch.
            if (!pathfinderMob.m_20096_() || pathfinderMob.m_217043_().m_188503_(INTERVAL_WALK_BACK) != 0) return false;
            // The work is deferred through CallbackHandler and skipped when Helper.getServer() is
            // null; particles mark both the old spot and home.
            Optional.ofNullable(Helper.getServer()).map(s -> s.m_129880_(home.m_122640_())).ifPresent(level -> CallbackHandler.addFastCallback(() -> {
                BlockPos startPos = pathfinderMob.m_20183_();
                ((ServerLevel) pathfinderMob.m_9236_()).m_8767_(ParticleTypes.f_123747_, startPos.m_123341_(), startPos.m_123342_() + 0.5d, startPos.m_123343_(), 1, 0, 0, 0, 0);
                level.m_8767_(ParticleTypes.f_123747_, home.m_122646_().m_123341_(), home.m_122646_().m_123342_() + 0.5d, home.m_122646_().m_123343_(), 1, 0, 0, 0, 0);
                Location spawnPos = new SpawnHelper(level, home.m_122646_()).findSpawnPlace();
                // An origin result from findSpawnPlace means no spot was found, so homeReset is
                // called instead of teleporting.
                if (!spawnPos.isOrigin()) Helper.teleport(pathfinderMob, spawnPos, level);
                else homeReset.accept(pathfinderMob);
            }));
            return false;
        }
        // When m_203195_ reports the mob within 15 of home it may stroll randomly; otherwise it
        // walks back toward home.
        if (home.m_122646_().m_203195_(pathfinderMob.m_20182_(), 15)) return pathfinderMob.m_217043_().m_188503_(INTERVAL_WALK_RANDOM) == 0 && walk(false);
        return pathfinderMob.m_217043_().m_188503_(INTERVAL_WALK_BACK) == 0 && walk(true);
    }

    /**
     * Returns whether an in-progress Goal should continue executing
     */
    @Override
    public boolean m_8045_() {
        return !EntityHelper.targetAnEnemy(pathfinderMob) && !pathfinderMob.m_21573_().m_26571_();
    }

    protected boolean walk(boolean isBack) {
        // A walk back picks a point biased toward home, and otherwise any random point is used,
        // both with ranges 10 and 7; a null result means no point was found and the goal does not
        // start.
        Vec3 vec3 = isBack ? DefaultRandomPos.m_148412_(pathfinderMob, 10, 7, Vec3.m_82539_(homeGetter.apply(pathfinderMob).m_122646_()), 1.5707963705062866) : DefaultRandomPos.m_148403_(pathfinderMob, 10, 7);
        if (vec3 != null) {
            f_25726_ = vec3.f_82479_;
            f_25727_ = vec3.f_82480_;
            f_25728_ = vec3.f_82481_;
            // f_25731_ records whether this walk is a walk back toward home.
            f_25731_ = isBack;
            return true;
        }
        return false;
    }
}
