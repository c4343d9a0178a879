// Stand-in for net.minecraft.world.inventory.AbstractContainerMenu: the menu a player has open.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    public final int f_38840_;

    public AbstractContainerMenu(int containerId) {
        this.f_38840_ = containerId;
    }
}
