// Stand-in for the Tough As Nails mod itself: registers its thirst capability and gives every player one.
package toughasnails.core;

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
import net.minecraftforge.fml.common.Mod;
import toughasnails.api.thirst.IThirst;

@Mod.EventBusSubscriber(modid = "toughasnails", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ToughAsNails {
    private static final Capability<IThirst> THIRST = CapabilityManager.get(new CapabilityToken<>() {});

    @SubscribeEvent
    static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        event.register(IThirst.class);
    }

    @Mod.EventBusSubscriber(modid = "toughasnails")
    public static class Players {
        @SubscribeEvent
        static void onAttach(AttachCapabilitiesEvent<Entity> event) {
            if (event.getObject() instanceof Player) {
                IThirst thirst = new IThirst();
                // The provider is not serializable, so thirst is not saved with the player,
                // whereas Tough As Nails keeps it.
                event.addCapability(new ResourceLocation("toughasnails", "thirst"), new ICapabilityProvider() {
                    @Override
                    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
                        return THIRST.orEmpty(cap, LazyOptional.of(() -> thirst));
                    }
                });
            }
        }
    }
}
