// Stand-in for the Twilight Forest mod itself: registers its magic beans.
package twilightforest;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber(modid = "twilightforest", bus = Mod.EventBusSubscriber.Bus.MOD)
public class TwilightForestMod {
    @SubscribeEvent
    static void onRegister(RegisterEvent event) {
        // Registers one plain Item, lacking the real magic beans' behaviour.
        event.register(ForgeRegistries.Keys.ITEMS, new ResourceLocation("twilightforest", "magic_beans"), () -> new Item(new Item.Properties()));
    }
}
