/*
 * Cancels the cosmetic armor mod's CosArmorDeathDrops event when both keepCosmeticArmor and
 * handlePlayerDeath are enabled. The listener runs at lowest priority and, with receiveCanceled
 * set to false, is skipped for events another listener has already canceled.
 */
package ovh.corail.tombstone.compatibility;

import lain.mods.cos.api.event.CosArmorDeathDrops;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;

import ovh.corail.tombstone.config.ConfigTombstone;

public final class CompatibilityCosmeticArmor {

    public static final CompatibilityCosmeticArmor instance = new CompatibilityCosmeticArmor();

    private CompatibilityCosmeticArmor() {
    }

    public void handle() {
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, CosArmorDeathDrops.class, e -> {
            if (ConfigTombstone.compatibility.keepCosmeticArmor.get() && ConfigTombstone.player_death.handlePlayerDeath.get()) {
                e.setCanceled(true);
            }
        });
    }
}
