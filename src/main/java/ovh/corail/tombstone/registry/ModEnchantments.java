package ovh.corail.tombstone.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The enchantments of the mod: their effects are read where the items are used (a soulbound item
 * stays with its owner on death, the grave guardian wears the others).
 */
public final class ModEnchantments {
    public static Enchantment magic_siphon, plague_bringer, blessing, soulbound;

    public static void onRegister(RegisterEvent event) {
        magic_siphon = register(event, "magic_siphon");
        plague_bringer = register(event, "plague_bringer");
        blessing = register(event, "blessing");
        soulbound = register(event, "soulbound");
    }

    private static Enchantment register(RegisterEvent event, String name) {
        Enchantment enchantment = new Enchantment() {};
        event.register(ForgeRegistries.Keys.ENCHANTMENTS, new ResourceLocation("tombstone", name), () -> enchantment);
        return enchantment;
    }
}
