// Stand-in for net.minecraft.world.level.block.state.BlockState: only the members this mod calls.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public Block m_60734_() {
        return owner;
    }

    public boolean m_60713_(Block block) {
        return owner == block;
    }

    public boolean m_60795_() {
        return owner == Blocks.f_50016_;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return ForgeRegistries.BLOCKS.tags.getOrDefault(tag, java.util.List.of()).contains(owner);
    }

    public FluidState m_60819_() {
        return owner.m_5888_(this);
    }

    /**
     * Means air or holding a fluid in this stub; Minecraft reads a replaceable flag from the
     * block's properties.
     */
    public boolean m_247087_() {
        return m_60795_() || !m_60819_().m_76178_();
    }

    /**
     * Needs a block below that is not replaceable; Minecraft asks the block, which allows any spot
     * by default.
     */
    public boolean m_60710_(LevelReader level, BlockPos pos) {
        return !level.m_8055_(pos.m_7495_()).m_247087_();
    }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return m_247087_() ? Shapes.m_83048_(0D, 0D, 0D, 0D, 0D, 0D) : Shapes.m_83144_();
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("No property " + property.m_61708_() + " on " + owner);
        }
        return (T) values.get(property);
    }

    /**
     * Accepts any value; Minecraft rejects a value that the property does not list.
     */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        if (changed.put(property, value) == null) {
            throw new IllegalArgumentException("No property " + property.m_61708_() + " on " + owner);
        }
        return new BlockState(owner, changed);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.owner == owner && s.values.equals(values);
    }

    @Override
    public int hashCode() {
        return owner.hashCode() * 31 + values.hashCode();
    }
}
