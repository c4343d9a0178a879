/*
 * Mixin accessor that lets other code read the list of loot pools held inside a LootTable by
 * casting the table to this interface.
 */
package ovh.corail.tombstone.mixin.accessor;

import java.util.List;

import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LootTable.class)
public interface LootTableAccessor {
    @Accessor
    List<LootPool> getPools();
}
