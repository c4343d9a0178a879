/*
 * Moves a mob toward the player returned by getOwner, either by pathing to it or by teleporting
 * beside it when it falls too far behind. m_8036_ finds and stores the owner. m_8045_ and m_8037_
 * read that stored owner, so they depend on m_8036_ having run first. m_8041_ clears the owner and
 * restores the water path cost that m_8056_ set to zero. All distances are compared squared, so
 * every threshold is squared before the comparison.
 */
package ovh.corail.tombstone.entity.ai;

import java.util.EnumSet;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;

public abstract class FollowOwnerGoal extends Goal {
    public final Mob mob;
    private Player owner;
    private final LevelReader level;
    private final double speedModifier;
    private final PathNavigation navigation;
    /**
     * Counts down in m_8037_, and path or teleport work runs only when it reaches zero; it is then
     * reset from m_183277_(10).
     */
    private int timeToRecalcPath;
    private final float stopDistance;
    private final float startDistance;
    private float oldWaterCost;
    private final boolean canFly;
    private final double teleportDistance;

    public FollowOwnerGoal(Mob mob, double speedModifier, float startDistance, float stopDistance, boolean canFly) {
        this.mob = mob;
        this.level = mob.m_9236_();
        this.speedModifier = speedModifier;
        this.navigation = mob.m_21573_();
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        this.canFly = canFly;
        // This is compared with squared distance, so a startDistance of 10 gives 200, which is a
        // teleport range of about 14.1 blocks.
        this.teleportDistance = this.startDistance * this.startDistance * 2.0;
        m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_21523_()) return false;
        owner = getOwner().orElse(null);
        // Needs a found owner in the same dimension key that is not m_5833_ and is at least
        // startDistance away; for example, a startDistance of 10 needs a squared distance of 100
        // or more.
        return owner != null && owner.m_9236_().m_46472_().equals(mob.m_9236_().m_46472_()) && !owner.m_5833_()
                && mob.m_20280_(owner) >= startDistance * startDistance;
    }

    @Override
    public boolean m_8045_() {
        // Uses the owner stored by m_8036_, and ends once the path reports m_26571_ or the mob
        // comes within stopDistance.
        return !mob.m_21523_() && !navigation.m_26571_() && mob.m_20280_(owner) >= stopDistance * stopDistance;
    }

    @Override
    public void m_8056_() {
        this.timeToRecalcPath = 0;
        // Saved so that m_8041_ can restore it; the zero cost lets paths cross water while the mob
        // follows.
        this.oldWaterCost = mob.m_21439_(BlockPathTypes.WATER);
        mob.m_21441_(BlockPathTypes.WATER, 0.0F);
    }

    @Override
    public void m_8041_() {
        owner = null;
        navigation.m_26573_();
        mob.m_21441_(BlockPathTypes.WATER, oldWaterCost);
    }

    @Override
    public void m_8037_() {
        mob.m_21563_().m_24960_(owner, 10.0F, mob.m_8132_());
        // The decrement comes first, so on the first tick after m_8056_ sets the counter to 0 it
        // becomes -1 and a path is requested at once.
        if (--this.timeToRecalcPath <= 0) {
            timeToRecalcPath = m_183277_(10);
            // No movement happens while m_21523_ or m_20159_ holds, but the counter is still
            // reset.
            if (!mob.m_21523_() && !mob.m_20159_()) {
                if (requireTeleport()) {
                    this.teleportToOwner();
                } else {
                    this.navigation.m_5624_(owner, this.speedModifier);
                }
            }
        }

    }

    private void teleportToOwner() {
        BlockPos blockpos = owner.m_20183_();
        // Makes up to ten random tries within 3 blocks horizontally and 1 block vertically of the
        // owner's block; the first accepted spot ends the loop, and if every try fails the mob
        // stays put until the next recalculation.
        for (int i = 0; i < 10; ++i) {
            int dx = this.randomIntInclusive(-3, 3);
            int dy = this.randomIntInclusive(-1, 1);
            int dz = this.randomIntInclusive(-3, 3);
            if (maybeTeleportTo(blockpos.m_123341_() + dx, blockpos.m_123342_() + dy, blockpos.m_123343_() + dz)) break;

        }

    }

    private boolean maybeTeleportTo(int x, int y, int z) {
        // Rejects any spot within 2 blocks of the owner on both x and z, so the mob never lands on
        // top of it.
        if (Math.abs(x - this.owner.m_20185_()) < 2.0D && Math.abs(z - this.owner.m_20189_()) < 2.0D) {
            return false;
        } else if (!canTeleportTo(new BlockPos(x, y, z))) {
            return false;
        } else {
            mob.m_7678_(x + 0.5D, y, z + 0.5D, mob.m_146908_(), mob.m_146909_());
            // Stops the current path so the mob does not walk along a route planned from its old
            // position.
            navigation.m_26573_();
            return true;
        }
    }

    private boolean canTeleportTo(BlockPos pos) {
        BlockPathTypes pathType = WalkNodeEvaluator.m_77604_(level, pos.m_122032_());
        if (pathType != BlockPathTypes.WALKABLE) return false;
        BlockState blockstate = level.m_8055_(pos.m_7495_());
        // A mob built with canFly false refuses to land on leaves.
        if (!canFly && blockstate.m_60734_() instanceof LeavesBlock) return false;
        // The offset from the mob's current block shifts its bounding box onto the target spot for
        // the collision check.
        BlockPos offset = pos.m_121996_(mob.m_20183_());
        return level.m_45756_(mob, mob.m_20191_().m_82338_(offset));
    }

    private int randomIntInclusive(int min, int max) {
        // max - min + 1 counts the values in the range, for example 7 for -3..3, and adding min
        // shifts the draw from 0..6 to -3..3.
        return mob.m_217043_().m_188503_(max - min + 1) + min;
    }

    protected abstract Optional<Player> getOwner();

    protected boolean requireTeleport() {
        // Doubles the threshold while m_5448_ is non-null and passes m_6084_; for example, 200
        // becomes 400, so the mob strays further before it teleports.
        return mob.m_20280_(owner) >= teleportDistance * Optional.ofNullable(mob.m_5448_()).filter(LivingEntity::m_6084_).map(e -> 2.0).orElse(1.0);
    }
}
