// Stand-in for net.minecraft.world.item.crafting.ShapelessRecipe: only the members this mod calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapelessRecipe implements Recipe<CraftingContainer> {
    private final ResourceLocation id;
    private final String group;
    private final CraftingBookCategory category;
    private final ItemStack result;
    private final NonNullList<Ingredient> ingredients;

    public ShapelessRecipe(ResourceLocation id, String group, CraftingBookCategory category, ItemStack result, NonNullList<Ingredient> ingredients) {
        this.id = id;
        this.group = group;
        this.category = category;
        this.result = result;
        this.ingredients = ingredients;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    public String m_6076_() {
        return group;
    }

    public CraftingBookCategory m_245232_() {
        return category;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        return ingredients;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        return result;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer inv, RegistryAccess access) {
        return result.m_41777_();
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return RecipeSerializer.f_44077_;
    }

    @Override
    public boolean m_5818_(CraftingContainer inv, Level level) {
        // Each non-empty slot takes the first unused ingredient that accepts it, with no
        // backtracking. Take ingredients A (accepts X or Y) then B (accepts only X), and stacks X
        // then Y: X uses up A, then Y fails B, so this returns false. The game instead finds the
        // pairing X to B and Y to A, and the recipe matches.
        List<Ingredient> left = new ArrayList<>(ingredients);
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack stack = inv.m_8020_(i);
            if (!stack.m_41619_()) {
                Ingredient match = left.stream().filter(ingredient -> ingredient.test(stack)).findFirst().orElse(null);
                if (match == null) {
                    return false;
                }
                left.remove(match);
            }
        }
        return left.isEmpty();
    }

    public static class Serializer implements RecipeSerializer<ShapelessRecipe> {
        @Override
        public ShapelessRecipe m_6729_(ResourceLocation id, JsonObject json) {
            NonNullList<Ingredient> items = NonNullList.m_122779_();
            // An empty "ingredients" array is accepted here, and the recipe then matches an empty
            // grid; the game throws instead.
            json.getAsJsonArray("ingredients").forEach(e -> items.add(Ingredient.m_43917_(e)));
            return new ShapelessRecipe(id, ShapedRecipe.group(json), ShapedRecipe.category(json), ShapedRecipe.result(json.getAsJsonObject("result")), items);
        }

        @Override
        public ShapelessRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            String group = buffer.m_130277_();
            CraftingBookCategory category = buffer.m_130066_(CraftingBookCategory.class);
            NonNullList<Ingredient> items = NonNullList.m_122779_();
            for (int i = buffer.m_130242_(); i > 0; i--) {
                items.add(Ingredient.m_43940_(buffer));
            }
            return new ShapelessRecipe(id, group, category, buffer.m_130267_(), items);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, ShapelessRecipe recipe) {
            buffer.m_130070_(recipe.group);
            buffer.m_130068_(recipe.category);
            buffer.m_130130_(recipe.ingredients.size());
            recipe.ingredients.forEach(ingredient -> ingredient.m_43923_(buffer));
            buffer.m_130055_(recipe.result);
        }
    }
}
