package ovh.corail.tombstone.combine;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * One upgrade an ingredient can bring to an item; shaded when the item already has it.
 */
public record CombineUpgrade(CyclableIngredient combined, boolean shaded) {
    public CombineUpgrade(ItemStack added, boolean shaded) {
        this(new CyclableIngredient(added), shaded);
    }

    public CombineUpgrade(TagKey<Item> added, boolean shaded) {
        this(new CyclableIngredient(added), shaded);
    }

    public ItemStack added() {
        return combined.get();
    }

    public boolean isIngredient(ItemStack stack) {
        return combined.isIngredient(stack);
    }
}
