// Stand-in for net.minecraft.world.inventory.ClickAction: only the members this mod calls.
package net.minecraft.world.inventory;

public enum ClickAction {
    PRIMARY, SECONDARY
}
