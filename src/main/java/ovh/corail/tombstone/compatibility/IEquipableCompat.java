package ovh.corail.tombstone.compatibility;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * A mod offering extra equipment slots: tries to equip a copy of the stack on the player.
 */
public interface IEquipableCompat {
    boolean autoEquip(ItemStack stack, Player player);
}
