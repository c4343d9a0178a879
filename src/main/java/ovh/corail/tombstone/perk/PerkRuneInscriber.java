/*
 * A perk with five levels whose bonus text reads "+N% " followed by the translated ".bonus" line.
 * It uses the mod's magic scroll texture as its icon.
 */
package ovh.corail.tombstone.perk;

import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import ovh.corail.tombstone.api.capability.Perk;

/**
 * Lengthens the effects of the magic scrolls by 10% per level.
 */
public final class PerkRuneInscriber extends Perk {
    public PerkRuneInscriber() {
        super("rune_inscriber", new ResourceLocation("tombstone", "textures/item/magic_scroll.png"));
    }

    @Override
    public int getLevelMax() {
        return 5;
    }

    @Override
    public List<Component> getCurrentBonusInfo(int level) {
        // Level 3 shows "+30% ". ItemScrollBuff applies the same rate of 0.1 per level to its
        // duration.
        return Collections.singletonList(Component.m_237113_("+" + (level * 10) + "% ").m_7220_(Component.m_237115_(getTranslationKey() + ".bonus")));
    }
}
