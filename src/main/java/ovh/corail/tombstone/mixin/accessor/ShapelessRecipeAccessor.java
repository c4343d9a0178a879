/*
 * Mixin accessor that exposes the result stack stored in a ShapelessRecipe; callers cast a recipe
 * to this interface to read it.
 */
package ovh.corail.tombstone.mixin.accessor;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.ShapelessRecipe;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ShapelessRecipe.class)
public interface ShapelessRecipeAccessor {
    @Accessor
    ItemStack getResult();
}
