/*
 * Hooks First Aid's damage event so that a hit taking a server player from alive to dead goes to
 * EventHandler.handlePlayerDamage, and the event is cancelled when that call returns true.
 */
package ovh.corail.tombstone.compatibility;

import ichttt.mods.firstaid.api.event.FirstAidLivingDamageEvent;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;

import ovh.corail.tombstone.event.EventHandler;
import ovh.corail.tombstone.helper.EntityHelper;

public final class CompatibilityFirstAid {

    public static final CompatibilityFirstAid instance = new CompatibilityFirstAid();

    private CompatibilityFirstAid() {
    }

    public void handle() {
        // Lowest priority, with false for receiving cancelled events, means this runs after other
        // listeners and ignores events they already cancelled.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, FirstAidLivingDamageEvent.class, event -> {
            if (EntityHelper.isValidServerPlayer(event.getEntity())) {
                ServerPlayer player = (ServerPlayer) event.getEntity();
                // A player already dead before this hit is skipped, so only the hit that crosses
                // from alive to dead counts.
                if (!event.getBeforeDamage().isDead(player) && event.getAfterDamage().isDead(player)
                        && EventHandler.handlePlayerDamage(player, event.getSource())) {
                    event.setCanceled(true);
                }
            }
        });
    }
}
