// Stand-in for net.minecraft.world.phys.shapes.CollisionContext: only the members this mod calls.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
