package ovh.corail.tombstone.api.capability;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * The knowledge, the alignment and the perks of a player.
 */
public interface ITBCapability {
    /**
     * Adds knowledge points and alignment points (negative for a bad deed).
     */
    void reward(ServerPlayer player, int knowledge, int alignment);

    /**
     * The alignment as a level, negative for a bad alignment and positive for a good one.
     */
    int getAlignmentLevel();

    int getPerkLevelWithBonus(Player player, Perk perk);

    /**
     * The perk points earned with the knowledge.
     */
    int getTotalPerkPoints();
}
