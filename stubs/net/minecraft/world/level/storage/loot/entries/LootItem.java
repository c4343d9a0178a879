// Stand-in for net.minecraft.world.level.storage.loot.entries.LootItem: an item entry of a pool, by id and weight.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class LootItem {
    private final String name;
    private int weight = 1;

    private LootItem(String name) {
        this.name = name;
    }

    public static LootItem m_79579_(ItemLike item) {
        return new LootItem(String.valueOf(ForgeRegistries.ITEMS.getKey(item.m_5456_())));
    }

    public LootItem m_79707_(int weight) {
        this.weight = weight;
        return this;
    }

    public String name() {
        return name;
    }

    public int weight() {
        return weight;
    }
}
