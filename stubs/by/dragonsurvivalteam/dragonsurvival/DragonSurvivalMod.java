// Stand-in for the Dragon Survival mod itself: registers its dragon-state capability and gives every player one.
package by.dragonsurvivalteam.dragonsurvival;

import by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateHandler;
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

@Mod.EventBusSubscriber(modid = "dragonsurvival", bus = Mod.EventBusSubscriber.Bus.MOD)
public class DragonSurvivalMod {
    private static final Capability<DragonStateHandler> DRAGON_STATE = CapabilityManager.get(new CapabilityToken<>() {});

    @SubscribeEvent
    static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        event.register(DragonStateHandler.class);
    }

    @Mod.EventBusSubscriber(modid = "dragonsurvival")
    public static class Players {
        @SubscribeEvent
        static void onAttach(AttachCapabilitiesEvent<Entity> event) {
            if (event.getObject() instanceof Player) {
                DragonStateHandler state = new DragonStateHandler();
                event.addCapability(new ResourceLocation("dragonsurvival", "dragon_state"), new ICapabilityProvider() {
                    @Override
                    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
                        return DRAGON_STATE.orEmpty(cap, LazyOptional.of(() -> state));
                    }
                });
            }
        }
    }
}
