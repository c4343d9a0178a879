/*
 * A perk with up to 10 levels whose tooltip shows a 10% per-level bonus. It is disabled for any
 * player whose capability reports an alignment level of zero or higher. getLevelBonus returns 5
 * around Halloween and 0 otherwise, without looking at the player.
 */
package ovh.corail.tombstone.perk;

import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.api.capability.Perk;
import ovh.corail.tombstone.capability.TBCapabilityProvider;
import ovh.corail.tombstone.helper.TimeHelper;

public final class PerkNecromancer extends Perk {
    public PerkNecromancer() {
        super("necromancer", new ResourceLocation("tombstone", "textures/mob_effect/diversion.png"));
    }

    @Override
    public int getLevelMax() {
        return 10;
    }

    @Override
    public boolean isDisabled(@Nullable Player player) {
        // A null player or a missing capability leaves the perk enabled. Alignment -1 keeps it
        // enabled, while 0 or any positive value disables it.
        return player != null && player.getCapability(TBCapabilityProvider.TB_CAPABILITY).map(cap -> cap.getAlignmentLevel() >= 0).orElse(false);
    }

    @Override
    public List<Component> getCurrentBonusInfo(int level) {
        // At level 10 this reads "+100% ".
        return Collections.singletonList(Component.m_237113_("+" + (level * 10) + "% ").m_7220_(Component.m_237115_(getTranslationKey() + ".bonus")));
    }

    @Override
    public int getLevelBonus(Player player) {
        return TimeHelper.isDateAroundHalloween() ? 5 : 0;
    }
}
