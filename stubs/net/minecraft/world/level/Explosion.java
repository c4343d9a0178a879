// Stand-in for net.minecraft.world.level.Explosion: only the members this mod calls.
package net.minecraft.world.level;

public class Explosion {
}
