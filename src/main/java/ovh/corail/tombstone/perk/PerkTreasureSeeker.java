/*
 * A perk with up to 10 levels whose tooltip lists two percentage bonuses, at 10% and 5% per level;
 * level 10 reads "+100% " and "+50% ". getLevelBonus adds two parts. Wearing
 * ModItems.christmas_hat in the head slot gives 2. The special event gives 5 for Christmas or
 * April Fools and 3 for Halloween.
 */
package ovh.corail.tombstone.perk;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;

import ovh.corail.tombstone.api.capability.Perk;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.registry.ModItems;

public final class PerkTreasureSeeker extends Perk {
    public PerkTreasureSeeker() {
        super("treasure_seeker", new ResourceLocation("tombstone", "textures/item/lost_tablet.png"));
    }

    @Override
    public int getLevelMax() {
        return 10;
    }

    @Override
    public List<Component> getCurrentBonusInfo(int level) {
        List<Component> bonus = new ArrayList<>();
        bonus.add(Component.m_237113_("+" + (level * 10) + "% ").m_7220_(Component.m_237115_(getTranslationKey() + ".bonus1")));
        bonus.add(Component.m_237113_("+" + (level * 5) + "% ").m_7220_(Component.m_237115_(getTranslationKey() + ".bonus2")));
        return bonus;
    }

    @Override
    public int getLevelBonus(Player player) {
        // The hat is matched by identity against the registered item, and the two parts stack: the
        // hat during Christmas gives 2 + 5 = 7. With no hat and no listed event the result is 0.
        return (player.m_6844_(EquipmentSlot.HEAD).m_41720_() == ModItems.christmas_hat ? 2 : 0) + (switch (TimeHelper.getSpecialEvent()) {
            case CHRISTMAS, APRIL_FOOLS -> 5;
            case HALLOWEEN -> 3;
            default -> 0;
        });
    }
}
