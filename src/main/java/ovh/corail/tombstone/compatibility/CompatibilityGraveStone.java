/*
 * Cancels the GraveStone player death event when three checks pass: the config switch
 * handlePlayerDeath is on, the player passes isValidServerPlayer, and the player's preference does
 * not deny a grave on death.
 */
package ovh.corail.tombstone.compatibility;

import de.maxhenkel.gravestone.corelib.death.PlayerDeathEvent;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;

import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.PlayerPreference;

public final class CompatibilityGraveStone {

    public static final CompatibilityGraveStone instance = new CompatibilityGraveStone();

    private CompatibilityGraveStone() {
    }

    public void handle() {
        // Highest priority, so the cancel is set before lower-priority listeners see the event.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false, PlayerDeathEvent.class, event -> {
            if (ConfigTombstone.player_death.handlePlayerDeath.get() && EntityHelper.isValidServerPlayer(event.getPlayer()) && !PlayerPreference.get(event.getPlayer()).denyGraveOnDeath()) {
                event.setCanceled(true);
            }
        });
    }
}
