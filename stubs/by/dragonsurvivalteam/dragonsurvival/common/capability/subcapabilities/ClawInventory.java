// Stand-in for by.dragonsurvivalteam.dragonsurvival.common.capability.subcapabilities.ClawInventory: only the members this mod calls.
package by.dragonsurvivalteam.dragonsurvival.common.capability.subcapabilities;

import net.minecraft.world.SimpleContainer;

public class ClawInventory {
    private final SimpleContainer clawsInventory = new SimpleContainer(4);

    public SimpleContainer getClawsInventory() {
        return clawsInventory;
    }
}
