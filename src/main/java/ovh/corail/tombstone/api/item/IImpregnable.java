package ovh.corail.tombstone.api.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Items that record an entity type in NBT. The String overload of impregnate returns the stack,
 * while the entity overload accepts null and reports whether it succeeded.
 */
@SuppressWarnings("unused")
public interface IImpregnable {
    /**
     * Returns the entity type of the nbt key if there is
     */
    String getEntityType(ItemStack stack);

    /**
     * Manually impregnate this stack with this entity type
     */
    ItemStack impregnate(ItemStack stack, String entityToImpregnate);

    /**
     * Impregnate this stack with the given entity
     *
     * @return true if impregnated
     */
    boolean impregnate(ItemStack stack, @Nullable LivingEntity entity);

    /**
     * Check if the stack has nbt key impregnated
     */
    boolean isImpregnated(ItemStack stack);

    /**
     * Get the tooltip stating this item has been impregnated
     * Return null if false
     */
    @Nullable
    Component getTooltipDisplay(ItemStack stack);
}
