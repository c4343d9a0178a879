// Stand-in for net.minecraft.world.level.storage.loot.LootPool: only the members this mod calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraftforge.registries.ForgeRegistries;

public class LootPool {
    private final List<LootItem> entries;

    private LootPool(List<LootItem> entries) {
        this.entries = entries;
    }

    public static Builder m_79043_() {
        return new Builder();
    }

    /**
     * Draws exactly one entry, with none of Minecraft's rolls or conditions. Weights 3 and 1 give
     * a total of 4, and a roll of 3 picks the second entry.
     */
    public void m_79053_(Consumer<ItemStack> consumer, LootContext context) {
        int total = entries.stream().mapToInt(LootItem::weight).sum();
        if (total > 0) {
            int roll = context.m_230907_().m_188503_(total);
            for (LootItem entry : entries) {
                if ((roll -= entry.weight()) < 0) {
                    Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(entry.name()));
                    if (item != null) {
                        ItemStack stack = new ItemStack(item);
                        for (String function : entry.functions()) {
                            stack = Registry.of(Registries.f_257015_).getValue(new ResourceLocation(function)).apply(stack, context);
                        }
                        consumer.accept(stack);
                    }
                    return;
                }
            }
        }
    }

    public static class Builder {
        private final List<LootItem> entries = new ArrayList<>();

        public Builder m_79076_(LootItem entry) {
            entries.add(entry);
            return this;
        }

        public LootPool m_79082_() {
            return new LootPool(entries);
        }
    }
}
