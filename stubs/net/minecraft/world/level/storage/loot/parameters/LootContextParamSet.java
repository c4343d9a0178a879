// Stand-in for net.minecraft.world.level.storage.loot.parameters.LootContextParamSet: only the members this mod calls.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSet {
}
