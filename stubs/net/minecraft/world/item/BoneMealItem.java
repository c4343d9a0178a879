// Stand-in for net.minecraft.world.item.BoneMealItem: only the members this mod calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;

public class BoneMealItem {
    /**
     * Uses one item when the block holds water but grows nothing there, unlike the game.
     */
    public static boolean m_40631_(ItemStack stack, Level level, BlockPos pos, Direction side) {
        if (!level.m_6425_(pos).m_192917_(Fluids.f_76193_)) {
            return false;
        }
        stack.m_41774_(1);
        return true;
    }
}
