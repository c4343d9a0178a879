// Stand-in for net.minecraft.world.item.enchantment.EnchantmentHelper: only the members this mod calls.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantmentHelper {
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Map<Enchantment, Integer> map = new LinkedHashMap<>();
        if (stack.m_41783_() != null) {
            // Reads "Enchantments" even from enchanted books and leaves "lvl" unclamped; the game
            // reads a book's stored list and clamps levels to 0–255.
            for (Tag tag : stack.m_41783_().m_128437_("Enchantments", 10)) {
                CompoundTag entry = (CompoundTag) tag;
                Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(entry.m_128461_("id")));
                if (enchantment != null) {
                    map.put(enchantment, entry.m_128451_("lvl"));
                }
            }
        }
        return map;
    }

    public static void m_44865_(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        ListTag list = new ListTag();
        enchantments.forEach((enchantment, level) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("id", String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(enchantment)));
            entry.m_128376_("lvl", level.shortValue());
            list.add(entry);
        });
        // An empty map still writes an empty list, where the game removes the tag.
        stack.m_41784_().m_128365_("Enchantments", list);
    }


    public static boolean m_44920_(ItemStack stack) {
        return m_44831_(stack).containsKey(Enchantments.f_44975_);
    }
}
