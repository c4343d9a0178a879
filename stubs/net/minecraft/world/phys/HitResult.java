// Stand-in for the game's HitResult: what a projectile or a look hit.
package net.minecraft.world.phys;

public abstract class HitResult {
}
