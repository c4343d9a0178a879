/*
 * Builds the familiar receptacle output from a shaped grid. The result is always a fresh
 * receptacle. The first impregnated diamond found in slot order supplies an entity type, which is
 * written onto the receptacle only when TameableType accepts it as tameable. Grid matching and the
 * disabled check come from DisableableShapedRecipe.
 */
package ovh.corail.tombstone.recipe;

import java.util.stream.IntStream;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;

import ovh.corail.tombstone.helper.TameableType;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModSerializers;

public final class RecipeFamiliarReceptacle extends DisableableShapedRecipe {

    public RecipeFamiliarReceptacle(ShapedRecipe recipe) {
        super(recipe);
    }

    @Override
    public ItemStack m_5874_(CraftingContainer inv, RegistryAccess registryAccess) {
        final ItemStack res = new ItemStack(ModItems.familiar_receptacle);
        // Only the first diamond counts; with none in the grid, the type falls back to an empty
        // string.
        final String impregnatedType = IntStream.range(0, inv.m_6643_()).mapToObj(inv::m_8020_)
                .filter(stack -> stack.m_150930_(ModItems.impregnated_diamond))
                .findFirst().map(ModItems.impregnated_diamond::getEntityType).orElse("");
        // The isEmpty test keeps the empty fallback away from isTameable. A non-tameable type
        // still yields a plain receptacle rather than no result.
        if (!impregnatedType.isEmpty() && TameableType.isTameable(impregnatedType)) {
            ModItems.familiar_receptacle.setCapturableType(res, impregnatedType);
        }
        return res;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModSerializers.FAMILIAR_RECEPTACLE;
    }
}
