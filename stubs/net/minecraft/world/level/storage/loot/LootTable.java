// Stand-in for net.minecraft.world.level.storage.loot.LootTable: its pools, each drawn once when the table is rolled.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable f_79105_ = new LootTable();
    private final List<LootPool> pools = new ArrayList<>();

    public List<ItemStack> m_287195_(LootParams params) {
        List<ItemStack> loot = new ArrayList<>();
        LootContext context = new LootContext.Builder(params).m_287259_(null);
        pools.forEach(pool -> pool.m_79053_(loot::add, context));
        return loot;
    }
}
