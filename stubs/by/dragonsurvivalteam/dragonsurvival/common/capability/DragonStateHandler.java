// Stand-in for by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateHandler: only the members this mod calls.
package by.dragonsurvivalteam.dragonsurvival.common.capability;

import by.dragonsurvivalteam.dragonsurvival.common.capability.subcapabilities.ClawInventory;

public class DragonStateHandler {
    public boolean dragon;
    private final ClawInventory clawToolData = new ClawInventory();

    public boolean isDragon() {
        return dragon;
    }

    public ClawInventory getClawToolData() {
        return clawToolData;
    }
}
