// Stand-in for mezz.jei.api.IModPlugin: only the members this mod calls.
package mezz.jei.api;

import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.resources.ResourceLocation;

public interface IModPlugin {
    ResourceLocation getPluginUid();

    /**
     * Abstract here; in JEI this and the three after it have empty default bodies.
     */
    void registerCategories(IRecipeCategoryRegistration registration);

    void registerRecipes(IRecipeRegistration registration);

    void registerItemSubtypes(ISubtypeRegistration registration);

    void onRuntimeAvailable(IJeiRuntime jeiRuntime);
}
