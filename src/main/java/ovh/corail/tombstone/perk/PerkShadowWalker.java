/*
 * A perk with up to 10 levels whose tooltip always shows a 10% per-level bonus. A second,
 * untranslated-only line is added once the level exceeds 4. getLevelBonus returns 3 around
 * Christmas and 0 otherwise.
 */
package ovh.corail.tombstone.perk;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import ovh.corail.tombstone.api.capability.Perk;
import ovh.corail.tombstone.helper.TimeHelper;

public final class PerkShadowWalker extends Perk {
    public PerkShadowWalker() {
        super("shadow_walker", new ResourceLocation("tombstone", "textures/mob_effect/discretion.png"));
    }

    @Override
    public int getLevelMax() {
        return 10;
    }

    @Override
    public List<Component> getCurrentBonusInfo(int level) {
        List<Component> bonus = new ArrayList<>();
        bonus.add(Component.m_237113_("+" + (level * 10) + "% ").m_7220_(Component.m_237115_(getTranslationKey() + ".bonus1")));
        // Level 5 is the first to show the ".bonus2" line; levels up to 4 show one line.
        if (level > 4) {
            bonus.add(Component.m_237115_(getTranslationKey() + ".bonus2"));
        }
        return bonus;
    }

    @Override
    public int getLevelBonus(Player player) {
        return TimeHelper.isDateAroundChristmas() ? 3 : 0;
    }
}
