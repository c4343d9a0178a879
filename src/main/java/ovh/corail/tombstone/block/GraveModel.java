package ovh.corail.tombstone.block;

import java.util.Locale;

import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The shapes of grave, shared by the decorative graves and the player graves. The ordinal is sent
 * on the network, so constants are only ever appended.
 */
public enum GraveModel implements StringRepresentable {
    GRAVE_SIMPLE(12, 12, 4),
    GRAVE_NORMAL(14, 14, 4),
    GRAVE_CROSS(10, 16, 3),
    TOMBSTONE(14, 10, 14),
    SUBARAKI_GRAVE(16, 12, 6),
    GRAVE_ORIGINAL(14, 15, 3);

    private final VoxelShape shapeNorthSouth, shapeWestEast;

    /**
     * Width across the facing, height and depth along the facing, in pixels, centred in the block.
     */
    GraveModel(int width, int height, int depth) {
        double halfWidth = width / 2d, halfDepth = depth / 2d;
        shapeNorthSouth = Block.m_49796_(8d - halfWidth, 0d, 8d - halfDepth, 8d + halfWidth, height, 8d + halfDepth);
        shapeWestEast = Block.m_49796_(8d - halfDepth, 0d, 8d - halfWidth, 8d + halfDepth, height, 8d + halfWidth);
    }

    public static GraveModel getDefault() {
        return GRAVE_SIMPLE;
    }

    /**
     * Out-of-range ids fall back to the default model.
     */
    public static GraveModel byId(int id) {
        return id >= 0 && id < values().length ? values()[id] : getDefault();
    }

    public VoxelShape getShape(Direction facing) {
        return facing == Direction.WEST || facing == Direction.EAST ? shapeWestEast : shapeNorthSouth;
    }

    @Override
    public String m_7912_() {
        return name().toLowerCase(Locale.US);
    }
}
