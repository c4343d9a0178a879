// Stand-in for snownee.jade.api.BlockAccessor: only the members this mod calls.
package snownee.jade.api;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public record BlockAccessor(Block getBlock, BlockEntity getBlockEntity) {
}
