// Stand-in for the Dragon Survival mod itself: registers its dragon-state capability, gives every player one and keeps it through a clone.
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
import net.minecraftforge.event.entity.player.PlayerEvent;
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

        @SubscribeEvent
        static void onClone(PlayerEvent.Clone event) {
            event.getOriginal().getCapability(DRAGON_STATE).ifPresent(old -> event.getEntity().getCapability(DRAGON_STATE).ifPresent(state -> {
                state.dragon = old.dragon;
                for (int slot = 0; slot < 4; slot++) {
                    state.getClawToolData().getClawsInventory().m_6836_(slot, old.getClawToolData().getClawsInventory().m_8020_(slot));
                }
            }));
        }
    }
}
