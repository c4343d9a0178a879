/*
 * Stores a player's knowledge, alignment and perk levels and saves them as NBT. reward changes the
 * first two, while the perk points and the alignment level are computed on demand from the stored
 * totals rather than stored themselves.
 */
package ovh.corail.tombstone.capability;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

import ovh.corail.tombstone.api.capability.ITBCapability;
import ovh.corail.tombstone.api.capability.Perk;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.PlayerPreference;

import java.util.HashMap;
import java.util.Map;

/**
 * Knowledge points give one perk point per knowledge level; level n needs 50 * n * (n + 1)
 * points. Alignment points range from -500 to 500, one alignment level every 100 points.
 */
public class TBCapability implements ITBCapability {
    private static final int ALIGNMENT_MAX = 500;
    private static final int ALIGNMENT_BY_LEVEL = 100;
    private long knowledge = 0L;
    private int alignment = 0;
    private final Map<String, Integer> perks = new HashMap<>();

    @Override
    public void reward(ServerPlayer player, int knowledge, int alignment) {
        // Knowledge never drops below zero, so a loss larger than the total leaves 0; the message
        // is sent only for a gain.
        this.knowledge = Math.max(0L, this.knowledge + knowledge);
        if (knowledge > 0 && PlayerPreference.get(player).displayKnowledgeMessage()) {
            LangKey.MESSAGE_KNOWLEDGE_GAINED.sendMessage(player, knowledge);
        }
        // Example: at 450, a reward of 120 gives 570, clamped to 500.
        this.alignment = Mth.m_14045_(this.alignment + alignment, -ALIGNMENT_MAX, ALIGNMENT_MAX);
    }

    @Override
    public int getAlignmentLevel() {
        // Integer division truncates toward zero: 250 gives 2, -250 gives -2, and -99 gives 0.
        return alignment / ALIGNMENT_BY_LEVEL;
    }

    @Override
    public int getPerkLevelWithBonus(Player player, Perk perk) {
        // Stored levels are keyed by translation key; a disabled perk counts as 0 even if it would
        // have a bonus.
        return perk.isDisabled(player) ? 0 : perks.getOrDefault(perk.getTranslationKey(), 0) + perk.getLevelBonus(player);
    }

    @Override
    public int getTotalPerkPoints() {
        int level = 0;
        // Finds the highest level whose threshold the knowledge reaches: with 350 points, the
        // thresholds 100 and 300 are met but 600 is not, so the result is 2.
        while (knowledge >= 50L * (level + 1) * (level + 2)) {
            level++;
        }
        return level;
    }

    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128356_("knowledge", knowledge);
        nbt.m_128405_("alignment", alignment);
        CompoundTag perkTag = new CompoundTag();
        perks.forEach(perkTag::m_128405_);
        nbt.m_128365_("perks", perkTag);
        return nbt;
    }

    public void deserializeNBT(CompoundTag nbt) {
        knowledge = nbt.m_128454_("knowledge");
        alignment = nbt.m_128451_("alignment");
        CompoundTag perkTag = nbt.m_128469_("perks");
        // Cleared first so that perks absent from the saved tag do not linger from before.
        perks.clear();
        perkTag.m_128431_().forEach(key -> perks.put(key, perkTag.m_128451_(key)));
    }
}
