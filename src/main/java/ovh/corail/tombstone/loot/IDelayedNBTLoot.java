package ovh.corail.tombstone.loot;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

/**
 * A looted item whose data is filled in when the loot is generated rather than when the table is
 * read.
 */
public interface IDelayedNBTLoot {
    ItemStack onDelayedLoot(ItemStack stack, CompoundTag tag, LootContext context);
}
