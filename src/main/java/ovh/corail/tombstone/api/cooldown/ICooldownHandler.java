package ovh.corail.tombstone.api.cooldown;

import net.minecraft.server.level.ServerPlayer;

/**
 * The cooldowns of the players, in ticks.
 */
public interface ICooldownHandler {
    int getCooldown(ServerPlayer player, CooldownType type);

    void resetCooldown(ServerPlayer player, CooldownType type);
}
