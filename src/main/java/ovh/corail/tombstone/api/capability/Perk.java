/*
 * Base of every perk: a subclass supplies the maximum level and the bonus text for a level. The
 * name becomes the key tombstone.perk.<name>, which serves both for translation and as the key
 * TBCapability uses to store a player's level.
 */
package ovh.corail.tombstone.api.capability;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * A perk the players raise with their knowledge points, registered under PerkRegistry.PERK_RESOURCE_KEY.
 */
public abstract class Perk {
    private final String name;
    private final ResourceLocation icon;

    protected Perk(String name, ResourceLocation icon) {
        this.name = name;
        this.icon = icon;
    }

    public abstract int getLevelMax();

    public abstract List<Component> getCurrentBonusInfo(int level);

    public String getTranslationKey() {
        return "tombstone.perk." + name;
    }

    public ResourceLocation getIcon() {
        return icon;
    }

    /**
     * By default no perk is disabled and none gives bonus levels; TBCapability checks both when it
     * computes a player's level.
     */
    public boolean isDisabled(@Nullable Player player) {
        return false;
    }

    public int getLevelBonus(Player player) {
        return 0;
    }
}
