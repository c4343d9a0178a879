/*
 * A perk with up to 5 levels whose tooltip shows a flat count of level plus 2, not a percentage.
 * Level 1 reads "+3 " and level 5 reads "+7 ". getLevelBonus returns 5 around Halloween and 0
 * otherwise, ignoring the player.
 */
package ovh.corail.tombstone.perk;

import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import ovh.corail.tombstone.api.capability.Perk;
import ovh.corail.tombstone.helper.TimeHelper;

public final class PerkScribe extends Perk {
    public PerkScribe() {
        super("scribe", new ResourceLocation("tombstone", "textures/item/book_part2.png"));
    }

    @Override
    public int getLevelMax() {
        return 5;
    }

    @Override
    public List<Component> getCurrentBonusInfo(int level) {
        return Collections.singletonList(Component.m_237113_("+" + (level + 2) + " ").m_7220_(Component.m_237115_(getTranslationKey() + ".bonus")));
    }

    @Override
    public int getLevelBonus(Player player) {
        return TimeHelper.isDateAroundHalloween() ? 5 : 0;
    }
}
