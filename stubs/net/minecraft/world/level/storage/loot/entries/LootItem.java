// Stand-in for net.minecraft.world.level.storage.loot.entries.LootItem: an item entry of a pool, by id and weight, with the ids of its functions.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraftforge.registries.ForgeRegistries;

public class LootItem {
    private String name;
    private int weight = 1;
    private final List<String> functions = new ArrayList<>();

    private LootItem() {
    }

    public static LootItem m_79579_(ItemLike item) {
        LootItem entry = new LootItem();
        entry.name = String.valueOf(ForgeRegistries.ITEMS.getKey(item.m_5456_()));
        return entry;
    }

    public LootItem m_79707_(int weight) {
        this.weight = weight;
        return this;
    }

    /**
     * Keeps only the id of the function's type, so its settings are dropped and the registered
     * type runs instead.
     */
    public LootItem m_79078_(LootItemFunction.Builder function) {
        functions.add(String.valueOf(Registry.of(Registries.f_257015_).getKey(function.m_7453_().m_7162_())));
        return this;
    }

    public String name() {
        return name;
    }

    public int weight() {
        return weight;
    }

    public List<String> functions() {
        return functions;
    }
}
