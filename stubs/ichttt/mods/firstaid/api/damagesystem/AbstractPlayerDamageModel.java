// Stand-in for ichttt.mods.firstaid.api.damagesystem.AbstractPlayerDamageModel: only the members this mod calls.
package ichttt.mods.firstaid.api.damagesystem;

import net.minecraft.world.entity.player.Player;

public class AbstractPlayerDamageModel {
    private final float criticalHealth;

    public AbstractPlayerDamageModel(float criticalHealth) {
        this.criticalHealth = criticalHealth;
    }

    public boolean isDead(Player player) {
        return criticalHealth <= 0;
    }
}
