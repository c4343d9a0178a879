// Stand-in for net.minecraft.world.level.BlockGetter: only the members this mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos);

    BlockEntity m_7702_(BlockPos pos);

    FluidState m_6425_(BlockPos pos);

    /**
     * This stub just asks m_7702_, while Forge's default avoids creating a block entity when
     * called on a Level.
     */
    default BlockEntity getExistingBlockEntity(BlockPos pos) {
        return m_7702_(pos);
    }
}
