// Stand-in for net.minecraft.world.inventory.Slot: only the members this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;

public class Slot {
    public boolean m_150651_(Player player) {
        return true;
    }
}
