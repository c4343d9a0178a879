// Stand-in for net.minecraft.world.level.block.Blocks: only the members this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block f_50016_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_152499_ = new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.25F, 0.25F));
}
