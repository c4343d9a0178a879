// Stand-in for the JEI mod itself: once the client has the server's data (tags and recipes, loaded at server start), it finds the @JeiPlugin classes and calls each registration step on every plugin, as JEI does on joining a world.
package mezz.jei.forge;

import java.util.ArrayList;
import java.util.List;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLLoader;

@Mod.EventBusSubscriber(modid = "jei", value = Dist.CLIENT)
public class JustEnoughItems {
    public static ISubtypeRegistration SUBTYPES;
    public static IRecipeCategoryRegistration CATEGORIES;
    public static IRecipeRegistration RECIPES;
    public static IJeiRuntime RUNTIME;

    @SubscribeEvent
    static void onServerStarting(ServerStartingEvent event) throws Exception {
        List<IModPlugin> plugins = new ArrayList<>();
        for (String name : FMLLoader.scanClassPath("Lmezz/jei/api/JeiPlugin;")) {
            Class<?> clazz = Class.forName(name);
            if (clazz.isAnnotationPresent(JeiPlugin.class)) {
                plugins.add((IModPlugin) clazz.getConstructor().newInstance());
            }
        }
        SUBTYPES = new ISubtypeRegistration();
        CATEGORIES = new IRecipeCategoryRegistration();
        RECIPES = new IRecipeRegistration();
        RUNTIME = new IJeiRuntime();
        plugins.forEach(plugin -> plugin.registerItemSubtypes(SUBTYPES));
        plugins.forEach(plugin -> plugin.registerCategories(CATEGORIES));
        plugins.forEach(plugin -> plugin.registerRecipes(RECIPES));
        plugins.forEach(plugin -> plugin.onRuntimeAvailable(RUNTIME));
    }
}
