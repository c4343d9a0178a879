// Stand-in for net.minecraft.world.level.storage.LevelResource: only the members this mod calls.
package net.minecraft.world.level.storage;

public record LevelResource(String id) {
}
