package ovh.corail.tombstone.advancement;

import net.minecraft.server.level.ServerPlayer;

/**
 * An advancement trigger of the mod, fired for a player.
 */
public interface ITriggerable {
    void trigger(ServerPlayer player);
}
