/*
 * A perk with at most 3 levels whose tooltip lists two percentage bonuses, at 15% and 30% per
 * level. At level 3 these read "+45% " and "+90% ", each followed by the translated ".bonus1" or
 * ".bonus2" text under the perk's key.
 */
package ovh.corail.tombstone.perk;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import ovh.corail.tombstone.api.capability.Perk;

public final class PerkConcentration extends Perk {
    public PerkConcentration() {
        super("concentration", new ResourceLocation("tombstone", "textures/mob_effect/concentration.png"));
    }

    @Override
    public int getLevelMax() {
        return 3;
    }

    @Override
    public List<Component> getCurrentBonusInfo(int level) {
        List<Component> bonus = new ArrayList<>();
        // No clamping is done here, so level 0 reads "+0% " and the caller must keep the level
        // within range.
        bonus.add(Component.m_237113_("+" + (level * 15) + "% ").m_7220_(Component.m_237115_(getTranslationKey() + ".bonus1")));
        bonus.add(Component.m_237113_("+" + (level * 30) + "% ").m_7220_(Component.m_237115_(getTranslationKey() + ".bonus2")));
        return bonus;
    }
}
