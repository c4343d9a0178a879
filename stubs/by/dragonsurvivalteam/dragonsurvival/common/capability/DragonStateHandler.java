// Stand-in for by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateHandler: only the members this mod calls.
package by.dragonsurvivalteam.dragonsurvival.common.capability;

import by.dragonsurvivalteam.dragonsurvival.common.capability.subcapabilities.ClawInventory;

public class DragonStateHandler {
    private final boolean dragon;
    private final ClawInventory clawToolData = new ClawInventory();

    public DragonStateHandler(boolean dragon) {
        this.dragon = dragon;
    }

    public boolean isDragon() {
        return dragon;
    }

    public ClawInventory getClawToolData() {
        return clawToolData;
    }
}
