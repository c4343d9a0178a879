// Stand-in for the JEI mod itself: on client setup it finds the @JeiPlugin classes and calls each registration step on every plugin, as JEI does.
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
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.loading.FMLLoader;

@Mod.EventBusSubscriber(modid = "jei", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class JustEnoughItems {
    public static final ISubtypeRegistration SUBTYPES = new ISubtypeRegistration();
    public static final IRecipeCategoryRegistration CATEGORIES = new IRecipeCategoryRegistration();
    public static final IRecipeRegistration RECIPES = new IRecipeRegistration();
    public static final IJeiRuntime RUNTIME = new IJeiRuntime();

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) throws Exception {
        List<IModPlugin> plugins = new ArrayList<>();
        for (String name : FMLLoader.scanClassPath("Lmezz/jei/api/JeiPlugin;")) {
            Class<?> clazz = Class.forName(name);
            if (clazz.isAnnotationPresent(JeiPlugin.class)) {
                plugins.add((IModPlugin) clazz.getConstructor().newInstance());
            }
        }
        plugins.forEach(plugin -> plugin.registerItemSubtypes(SUBTYPES));
        plugins.forEach(plugin -> plugin.registerCategories(CATEGORIES));
        plugins.forEach(plugin -> plugin.registerRecipes(RECIPES));
        plugins.forEach(plugin -> plugin.onRuntimeAvailable(RUNTIME));
    }
}
