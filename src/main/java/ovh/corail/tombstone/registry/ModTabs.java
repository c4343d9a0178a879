package ovh.corail.tombstone.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import ovh.corail.tombstone.item.ITab;

/**
 * The mod's creative tab: every item of the mod in registration order, each item that implements
 * ITab adding its own stacks (none when disabled or hidden), the others a single stack.
 */
public final class ModTabs {
    public static void onRegisterCreativeTab(RegisterEvent event) {
        event.register(Registries.f_279569_, new ResourceLocation("tombstone", "tombstone"), () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.tombstone"))
            .m_257737_(() -> new ItemStack(ModItems.grave_key))
            .m_257501_(output -> ForgeRegistries.ITEMS.getEntries().stream()
                .filter(entry -> entry.getKey().m_135782_().m_135827_().equals("tombstone") && !ModItems.advancement.containsValue(entry.getValue()))
                .forEach(entry -> {
                    if (entry.getValue() instanceof ITab tab) {
                        tab.fillItemCategory(output);
                    } else {
                        output.m_246342_(new ItemStack(entry.getValue()));
                    }
                }))
            .m_257652_());
    }
}
