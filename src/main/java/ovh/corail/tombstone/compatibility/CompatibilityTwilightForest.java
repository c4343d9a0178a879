/*
 * Gives a player one Twilight Forest magic beans item with a one in ten chance, and only if that
 * item is registered.
 */
package ovh.corail.tombstone.compatibility;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.registries.ForgeRegistries;

import ovh.corail.tombstone.helper.Helper;

public final class CompatibilityTwilightForest {

    public static final CompatibilityTwilightForest instance = new CompatibilityTwilightForest();

    /**
     * The namespace comes from SupportMods.TWILIGHTFOREST.m_7912_() and the path is magic_beans.
     */
    private final ResourceLocation MAGIC_BEANS_RL = new ResourceLocation(SupportMods.TWILIGHTFOREST.m_7912_(), "magic_beans");

    private CompatibilityTwilightForest() {
    }

    public void chanceBeans(Player player) {
        if (Helper.RANDOM.nextInt(10) == 0) {
            // Nothing is given when the registry lookup returns null or returns Items.f_41852_.
            Optional.ofNullable(ForgeRegistries.ITEMS.getValue(MAGIC_BEANS_RL)).filter(item -> item != Items.f_41852_).ifPresent(bean -> ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(bean)));
        }
    }
}
