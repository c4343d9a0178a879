// Stand-in for net.minecraft.world.item.crafting.ShapedRecipe: only the members this mod calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ShapedRecipe implements Recipe<CraftingContainer> {
    private final ResourceLocation id;
    private final String group;
    private final CraftingBookCategory category;
    private final int width;
    private final int height;
    private final NonNullList<Ingredient> recipeItems;
    private final ItemStack result;
    private final boolean showNotification;

    public ShapedRecipe(ResourceLocation id, String group, CraftingBookCategory category, int width, int height, NonNullList<Ingredient> recipeItems, ItemStack result, boolean showNotification) {
        this.id = id;
        this.group = group;
        this.category = category;
        this.width = width;
        this.height = height;
        this.recipeItems = recipeItems;
        this.result = result;
        this.showNotification = showNotification;
    }

    static ItemStack result(JsonObject json) {
        // Reads no nbt for the result, unlike Forge, which also accepts an nbt field.
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(json.get("item").getAsString())), json.has("count") ? json.get("count").getAsInt() : 1);
    }

    static String group(JsonObject json) {
        return json.has("group") ? json.get("group").getAsString() : "";
    }

    static CraftingBookCategory category(JsonObject json) {
        // An unknown category name throws here, whereas the game falls back to MISC.
        return json.has("category") ? CraftingBookCategory.valueOf(json.get("category").getAsString().toUpperCase(Locale.ROOT)) : CraftingBookCategory.MISC;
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

    public int m_44220_() {
        return width;
    }

    public int m_44221_() {
        return height;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        return recipeItems;
    }

    public boolean m_271738_() {
        return showNotification;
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
        return RecipeSerializer.f_44076_;
    }

    @Override
    public boolean m_5818_(CraftingContainer inv, Level level) {
        for (int dx = 0; dx <= inv.m_39347_() - width; dx++) {
            for (int dy = 0; dy <= inv.m_39346_() - height; dy++) {
                if (matches(inv, dx, dy, false) || matches(inv, dx, dy, true)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matches(CraftingContainer inv, int dx, int dy, boolean mirrored) {
        for (int x = 0; x < inv.m_39347_(); x++) {
            for (int y = 0; y < inv.m_39346_(); y++) {
                int px = x - dx;
                int py = y - dy;
                Ingredient ingredient = px >= 0 && py >= 0 && px < width && py < height ? recipeItems.get((mirrored ? width - 1 - px : px) + py * width) : Ingredient.m_43927_();
                if (!ingredient.test(inv.m_8020_(x + y * inv.m_39347_()))) {
                    return false;
                }
            }
        }
        return true;
    }

    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        @Override
        public ShapedRecipe m_6729_(ResourceLocation id, JsonObject json) {
            JsonObject key = json.getAsJsonObject("key");
            List<String> pattern = new ArrayList<>();
            json.getAsJsonArray("pattern").forEach(row -> pattern.add(row.getAsString()));
            NonNullList<Ingredient> items = NonNullList.m_122779_();
            // Keeps blank edge rows and columns and checks neither row widths nor key symbols,
            // unlike the game, which trims the pattern and rejects uneven rows and undefined or
            // unused symbols.
            pattern.forEach(row -> row.chars().forEach(c -> items.add(c == ' ' ? Ingredient.m_43927_() : Ingredient.m_43917_(key.get(String.valueOf((char) c))))));
            boolean notify = !json.has("show_notification") || json.get("show_notification").getAsBoolean();
            return new ShapedRecipe(id, group(json), category(json), pattern.get(0).length(), pattern.size(), items, result(json.getAsJsonObject("result")), notify);
        }

        @Override
        public ShapedRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            int width = buffer.m_130242_();
            int height = buffer.m_130242_();
            String group = buffer.m_130277_();
            CraftingBookCategory category = buffer.m_130066_(CraftingBookCategory.class);
            NonNullList<Ingredient> items = NonNullList.m_122779_();
            for (int i = 0; i < width * height; i++) {
                items.add(Ingredient.m_43940_(buffer));
            }
            return new ShapedRecipe(id, group, category, width, height, items, buffer.m_130267_(), buffer.readBoolean());
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, ShapedRecipe recipe) {
            buffer.m_130130_(recipe.width);
            buffer.m_130130_(recipe.height);
            buffer.m_130070_(recipe.group);
            buffer.m_130068_(recipe.category);
            recipe.recipeItems.forEach(ingredient -> ingredient.m_43923_(buffer));
            buffer.m_130055_(recipe.result);
            buffer.writeBoolean(recipe.showNotification);
        }
    }
}
