package ovh.corail.tombstone.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;

import ovh.corail.tombstone.helper.DamageCategory;
import ovh.corail.tombstone.registry.ModEffects;

public final class EventHandler {
    private EventHandler() {
    }

    /**
     * Decides whether the mod prevents a damage to the player: the lightning resistance stops
     * lightning damage and the frost resistance stops cold damage. Returns true when the damage
     * must be cancelled.
     */
    public static boolean handlePlayerDamage(ServerPlayer player, DamageSource source) {
        final DamageCategory category = DamageCategory.of(source);
        return (category == DamageCategory.LIGHTNING && player.m_21023_(ModEffects.lightning_resistance))
                || (category == DamageCategory.COLD && player.m_21023_(ModEffects.frost_resistance));
    }
}
