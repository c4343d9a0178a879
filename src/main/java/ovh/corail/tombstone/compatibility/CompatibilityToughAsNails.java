package ovh.corail.tombstone.compatibility;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

import toughasnails.api.thirst.IThirst;

public class CompatibilityToughAsNails {

    public static final CompatibilityToughAsNails instance = new CompatibilityToughAsNails();

    public static final Capability<IThirst> THIRST = CapabilityManager.get(new CapabilityToken<>() {});

    private CompatibilityToughAsNails() {
    }

    /**
     * Sets thirst to 20, full on the 0-20 scale, only when the capability is present and reports
     * thirsty. Any error thrown here is ignored.
     */
    public void resetThirst(ServerPlayer player) {
        try {
            if (THIRST != null) {
                player.getCapability(THIRST).filter(IThirst::isThirsty).ifPresent(c -> c.setThirst(20));
            }
        } catch (Throwable ignored) {
        }
    }
}
