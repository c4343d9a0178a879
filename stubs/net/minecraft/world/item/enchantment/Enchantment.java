// Stand-in for net.minecraft.world.item.enchantment.Enchantment: only the members this mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Enchantment {
    protected Enchantment() {
    }

    public Component m_44700_(int level) {
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(this);
        MutableComponent name = Component.m_237115_(id == null ? "enchantment.unknown" : "enchantment." + id.m_135827_() + "." + id.m_135815_());
        // The level suffix is dropped whenever level is 1, and no colour is added; the game keeps
        // the suffix when the maximum level is above 1.
        return level == 1 ? name : name.m_130946_(" ").m_7220_(Component.m_237115_("enchantment.level." + level));
    }
}
