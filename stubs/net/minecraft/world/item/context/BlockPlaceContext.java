// Stand-in for net.minecraft.world.item.context.BlockPlaceContext: only the members this mod calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43723_(), context.m_43724_(), context.hitResult);
    }

    @Override
    public BlockPos m_8083_() {
        // Always steps off the clicked face; the game keeps the clicked position when that block
        // is replaceable.
        BlockPos clicked = super.m_8083_();
        return switch (hitResult.m_82434_()) {
            case DOWN -> clicked.m_7495_();
            case UP -> clicked.m_7494_();
            case NORTH -> clicked.m_7918_(0, 0, -1);
            case SOUTH -> clicked.m_7918_(0, 0, 1);
            case WEST -> clicked.m_7918_(-1, 0, 0);
            case EAST -> clicked.m_7918_(1, 0, 0);
        };
    }
}
