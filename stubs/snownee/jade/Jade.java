// Stand-in for the Jade mod itself: on client setup it finds the @WailaPlugin classes and lets each register its client components.
package snownee.jade;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.loading.FMLLoader;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

@Mod.EventBusSubscriber(modid = "jade", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class Jade {
    public static final IWailaClientRegistration CLIENT = new IWailaClientRegistration();

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) throws Exception {
        for (String name : FMLLoader.scanClassPath("Lsnownee/jade/api/WailaPlugin;")) {
            Class<?> clazz = Class.forName(name);
            // Only registerClient is called here; Jade also calls each plugin's common register
            // method.
            if (clazz.isAnnotationPresent(WailaPlugin.class)) {
                ((IWailaPlugin) clazz.getConstructor().newInstance()).registerClient(CLIENT);
            }
        }
    }
}
