/*
 * Builds four recipe serializers as constants and registers each under "tombstone:<type>". Two are
 * built on ShapedSerializer and two on ShapelessSerializer, each given the constructor of the
 * recipe class it produces.
 */
package ovh.corail.tombstone.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import ovh.corail.tombstone.recipe.DisableableShapedRecipe;
import ovh.corail.tombstone.recipe.DisableableShapelessRecipe;
import ovh.corail.tombstone.recipe.RecipeEnchantedGraveKey;
import ovh.corail.tombstone.recipe.RecipeFamiliarReceptacle;
import ovh.corail.tombstone.recipe.ShapedSerializer;
import ovh.corail.tombstone.recipe.ShapelessSerializer;

/**
 * Each serializer reads the vanilla shaped or shapeless form and wraps the result in the mod's
 * recipe class. The registry name is the "type" written in the recipe files.
 */
public final class ModSerializers {
    /**
     * The wildcard type lets one field type hold serializers for different recipe classes. Being
     * static final, each serializer exists before the event, and its supplier returns that object.
     */
    public static final RecipeSerializer<?> DISABLEABLE_SHAPED = new ShapedSerializer<>(DisableableShapedRecipe::new);
    public static final RecipeSerializer<?> FAMILIAR_RECEPTACLE = new ShapedSerializer<>(RecipeFamiliarReceptacle::new);
    public static final RecipeSerializer<?> DISABLEABLE_SHAPELESS = new ShapelessSerializer<>(DisableableShapelessRecipe::new);
    public static final RecipeSerializer<?> ENCHANTED_GRAVE_KEY = new ShapelessSerializer<>(RecipeEnchantedGraveKey::new);

    private ModSerializers() {
    }

    static void onRegister(RegisterEvent event) {
        // Each path here is the "type" value that recipe files must use, such as
        // "tombstone:familiar_receptacle". Renaming one leaves every recipe file that names it
        // with an unknown type.
        event.register(ForgeRegistries.Keys.RECIPE_SERIALIZERS, new ResourceLocation("tombstone", "disableable_shaped"), () -> DISABLEABLE_SHAPED);
        event.register(ForgeRegistries.Keys.RECIPE_SERIALIZERS, new ResourceLocation("tombstone", "familiar_receptacle"), () -> FAMILIAR_RECEPTACLE);
        event.register(ForgeRegistries.Keys.RECIPE_SERIALIZERS, new ResourceLocation("tombstone", "disableable_shapeless"), () -> DISABLEABLE_SHAPELESS);
        event.register(ForgeRegistries.Keys.RECIPE_SERIALIZERS, new ResourceLocation("tombstone", "enchanted_grave_key"), () -> ENCHANTED_GRAVE_KEY);
    }
}
