package ovh.corail.tombstone.helper;

import java.util.Locale;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

import ovh.corail.tombstone.api.cooldown.CooldownType;
import ovh.corail.tombstone.api.cooldown.ICooldownHandler;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.config.SharedConfigTombstone;

/**
 * Each cooldown is the game time it ends, kept in the persistent tag of the player so that it
 * survives death and reconnection.
 */
public final class CooldownHandler implements ICooldownHandler {
    public static final CooldownHandler INSTANCE = new CooldownHandler();

    private CooldownHandler() {
    }

    private static String getKey(CooldownType type) {
        return "cooldown_" + type.name().toLowerCase(Locale.US);
    }

    // the configured duration in ticks
    private static int getMaxCooldown(CooldownType type) {
        return TimeHelper.tickFromMinute(Math.max(0, switch (type) {
            case NEXT_PRAY -> SharedConfigTombstone.decorative_grave.cooldownToPray.get();
            case TELEPORT_DEATH -> ConfigTombstone.general.cooldownTeleportDeath.get();
        }));
    }

    // remaining ticks, 0 when over
    @Override
    public int getCooldown(ServerPlayer player, CooldownType type) {
        long end = EntityHelper.getPersistentTag(player).m_128454_(getKey(type));
        return (int) Math.max(0L, Math.min(end - TimeHelper.worldTicks(player.m_9236_()), getMaxCooldown(type)));
    }

    @Override
    public void resetCooldown(ServerPlayer player, CooldownType type) {
        CompoundTag tag = EntityHelper.getPersistentTag(player);
        tag.m_128356_(getKey(type), TimeHelper.worldTicks(player.m_9236_()) + getMaxCooldown(type));
    }
}
