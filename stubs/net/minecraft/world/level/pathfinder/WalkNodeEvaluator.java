// Stand-in for net.minecraft.world.level.pathfinder.WalkNodeEvaluator: only the members this mod calls.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.material.Fluids;

public class WalkNodeEvaluator {
    /**
     * Checks only water, air and the block below; Minecraft also sorts doors, fences, fire and
     * more.
     */
    public static BlockPathTypes m_77604_(BlockGetter level, BlockPos.MutableBlockPos pos) {
        if (level.m_6425_(pos).m_192917_(Fluids.f_76193_)) {
            return BlockPathTypes.WATER;
        }
        if (!level.m_8055_(pos).m_60795_()) {
            return BlockPathTypes.BLOCKED;
        }
        return level.m_8055_(pos.m_7495_()).m_60795_() ? BlockPathTypes.OPEN : BlockPathTypes.WALKABLE;
    }
}
