// Stand-in for the Enigmatic Legacy mod itself: registers its cursed ring.
package com.aizistral.enigmaticlegacy;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber(modid = "enigmaticlegacy", bus = Mod.EventBusSubscriber.Bus.MOD)
public class EnigmaticLegacy {
    @SubscribeEvent
    static void onRegister(RegisterEvent event) {
        // A plain Item here, unlike the mod's own CursedRing item class.
        event.register(ForgeRegistries.Keys.ITEMS, new ResourceLocation("enigmaticlegacy", "cursed_ring"), () -> new Item(new Item.Properties().m_41487_(1)));
    }
}
