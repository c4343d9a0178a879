// Stand-in for net.minecraft.world.item.armortrim.TrimMaterial: only the members this mod calls.
package net.minecraft.world.item.armortrim;

public class TrimMaterial {
}
