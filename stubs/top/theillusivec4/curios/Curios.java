// Stand-in for the Curios mod itself: registers its inventory capability, makes a slot type of each REGISTER_TYPE message and gives every player those slots.
package top.theillusivec4.curios;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.InterModProcessEvent;
import top.theillusivec4.curios.api.SlotTypeMessage;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

@Mod.EventBusSubscriber(modid = "curios", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Curios {
    private static final Capability<ICuriosItemHandler> INVENTORY = CapabilityManager.get(new CapabilityToken<>() {});
    private static final Map<String, Integer> SLOTS = new LinkedHashMap<>();

    @SubscribeEvent
    static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        event.register(ICuriosItemHandler.class);
    }

    @SubscribeEvent
    static void onProcessIMC(InterModProcessEvent event) {
        for (InterModComms.IMCMessage message : InterModComms.MESSAGES) {
            if (message.modId().equals("curios") && message.method().equals(SlotTypeMessage.REGISTER_TYPE) && message.messageSupplier().get() instanceof SlotTypeMessage slot) {
                // Keeps identifier and size only; the icon, which Curios uses for the slot, is
                // dropped.
                SLOTS.put(slot.identifier(), slot.size());
            }
        }
    }

    @Mod.EventBusSubscriber(modid = "curios")
    public static class Players {
        @SubscribeEvent
        static void onAttach(AttachCapabilitiesEvent<Entity> event) {
            if (event.getObject() instanceof Player) {
                ICuriosItemHandler handler = new ICuriosItemHandler();
                SLOTS.forEach((id, size) -> handler.getCurios().put(id, new ICurioStacksHandler(size)));
                event.addCapability(new ResourceLocation("curios", "inventory"), new ICapabilityProvider() {
                    @Override
                    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
                        return INVENTORY.orEmpty(cap, LazyOptional.of(() -> handler));
                    }
                });
            }
        }
    }
}
