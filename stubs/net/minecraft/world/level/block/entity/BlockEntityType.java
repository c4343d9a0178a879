// Stand-in for net.minecraft.world.level.block.entity.BlockEntityType: only the members this mod calls.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    public static final BlockEntityType<BlockEntity> f_58909_ = plain();
    public static final BlockEntityType<BlockEntity> f_58940_ = plain();
    private final BlockEntitySupplier<? extends T> factory;
    private final Set<Block> validBlocks;

    private static BlockEntityType<BlockEntity> plain() {
        BlockEntityType<BlockEntity>[] type = new BlockEntityType[1];
        // Both constants accept an empty block set, where the game lists the blocks for each type.
        type[0] = new BlockEntityType<>((pos, state) -> new BlockEntity(type[0], pos, state) {
        }, Set.of());
        return type[0];
    }

    private BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
        this.factory = factory;
        this.validBlocks = validBlocks;
    }

    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public static class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;
        private final Set<Block> validBlocks;

        private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
            this.factory = factory;
            this.validBlocks = validBlocks;
        }

        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... validBlocks) {
            // Set.of throws on a repeated block, where the game's copy drops duplicates.
            return new Builder<>(factory, Set.of(validBlocks));
        }

        public BlockEntityType<T> m_58966_(Object dataFixerType) {
            // The data fixer type is ignored.
            return new BlockEntityType<>(factory, validBlocks);
        }
    }
}
