// Stand-in for net.minecraft.tags.BlockTags: only the members this mod calls.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockTags {
    public static final TagKey<Block> f_13041_ = create("small_flowers");
    public static final TagKey<Block> f_13050_ = create("underwater_bonemeals");
    public static final TagKey<Block> f_13080_ = create("dirt");

    private static TagKey<Block> create(String name) {
        return TagKey.m_203882_(ForgeRegistries.Keys.BLOCKS, new ResourceLocation("minecraft", name));
    }
}
