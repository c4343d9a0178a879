// Stand-in for net.minecraft.world.item.armortrim.TrimPattern: only the members this mod calls.
package net.minecraft.world.item.armortrim;

public class TrimPattern {
}
