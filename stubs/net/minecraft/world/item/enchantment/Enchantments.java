// Stand-in for net.minecraft.world.item.enchantment.Enchantments: only the members this mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Enchantments {
    public static final Enchantment f_44975_ = register("binding_curse");
    public static final Enchantment f_44954_ = register("lure");
    public static final Enchantment f_44976_ = register("feather_falling");
    public static final Enchantment f_44986_ = register("unbreaking");

    /**
     * Each constant is a bare Enchantment, without the game's per-enchantment rarity, slots or
     * level limits.
     */
    private static Enchantment register(String name) {
        Enchantment enchantment = new Enchantment();
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation("minecraft", name), enchantment);
        return enchantment;
    }
}
