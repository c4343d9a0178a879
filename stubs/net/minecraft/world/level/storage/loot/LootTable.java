// Stand-in for net.minecraft.world.level.storage.loot.LootTable: only the members this mod calls.
package net.minecraft.world.level.storage.loot;

public class LootTable {
}
