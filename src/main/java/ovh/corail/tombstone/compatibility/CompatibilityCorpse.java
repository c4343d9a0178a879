/*
 * Hooks into the corpse mod's PlayerDeathEvent at highest priority and cancels it when Tombstone
 * handles deaths, the player passes EntityHelper.isValidServerPlayer, and the player's preference
 * does not deny a grave. handle() adds a new listener on every call, so it should run once.
 */
package ovh.corail.tombstone.compatibility;

import de.maxhenkel.corpse.corelib.death.PlayerDeathEvent;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;

import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.PlayerPreference;

public final class CompatibilityCorpse {

    public static final CompatibilityCorpse instance = new CompatibilityCorpse();

    private CompatibilityCorpse() {
    }

    public void handle() {
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false, PlayerDeathEvent.class, e -> {
            if (ConfigTombstone.player_death.handlePlayerDeath.get() && EntityHelper.isValidServerPlayer(e.getPlayer()) && !PlayerPreference.get(e.getPlayer()).denyGraveOnDeath()) {
                e.setCanceled(true);
            }
        });
    }
}
