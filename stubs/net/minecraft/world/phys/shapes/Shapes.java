// Stand-in for net.minecraft.world.phys.shapes.Shapes: only the members this mod calls.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public class Shapes {
    private static final VoxelShape BLOCK = m_83048_(0D, 0D, 0D, 1D, 1D, 1D);

    public static VoxelShape m_83144_() {
        return BLOCK;
    }

    /**
     * Puts swapped bounds in order, where Minecraft throws.
     */
    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new VoxelShape(new AABB(x1, y1, z1, x2, y2, z2));
    }
}
