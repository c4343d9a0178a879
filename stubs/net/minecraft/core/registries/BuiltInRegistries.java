// Stand-in for the game's BuiltInRegistries: the same registries as the loader's ForgeRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class BuiltInRegistries {
    public static final Registry<MobEffect> f_256974_ = ForgeRegistries.MOB_EFFECTS;
    public static final Registry<Block> f_256975_ = ForgeRegistries.BLOCKS;
    public static final Registry<Item> f_257033_ = ForgeRegistries.ITEMS;
}
