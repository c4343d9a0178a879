// Stand-in for net.minecraft.world.entity.SlotAccess: only the members this mod calls.
package net.minecraft.world.entity;

public interface SlotAccess {
}
