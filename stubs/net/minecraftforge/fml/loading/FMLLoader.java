// Stand-in for the Forge loader: finds the mod and its event subscribers on the class path, constructs the mod and posts the loading events in the game's order.
package net.minecraftforge.fml.loading;

import com.google.common.reflect.Reflection;
import net.minecraft.core.Registry;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.NewRegistryEvent;
import net.minecraftforge.registries.RegisterEvent;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class FMLLoader {
    private static final Map<String, String> OTHER_MODS = Map.of(
        "jei", "mezz.jei.api.IModPlugin", "jade", "snownee.jade.api.IWailaPlugin", "curios", "top.theillusivec4.curios.api.CuriosApi",
        "corpse", "de.maxhenkel.corpse.corelib.death.PlayerDeathEvent", "gravestone", "de.maxhenkel.gravestone.corelib.death.PlayerDeathEvent",
        "cosmeticarmorreworked", "lain.mods.cos.api.event.CosArmorDeathDrops", "firstaid", "ichttt.mods.firstaid.api.event.FirstAidLivingDamageEvent",
        "dragonsurvival", "by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateHandler", "toughasnails", "toughasnails.api.thirst.IThirst");
    private static Object mod;

    public static synchronized Object boot() {
        if (mod != null) {
            return mod;
        }
        ModList.get().add("minecraft", "Minecraft");
        ModList.get().add("forge", "Forge");
        OTHER_MODS.forEach((id, marker) -> {
            if (FMLLoader.class.getClassLoader().getResource(marker.replace('.', '/') + ".class") != null) {
                ModList.get().add(id, id);
            }
        });
        try {
            List<String> classes = scanClassPath();
            Class<?> modClass = null;
            for (String name : classes) {
                Class<?> clazz = Class.forName(name, false, FMLLoader.class.getClassLoader());
                if (clazz.isAnnotationPresent(Mod.class)) {
                    modClass = clazz;
                }
            }
            if (modClass == null) {
                throw new IllegalStateException("no @Mod class on the class path");
            }
            String modId = modClass.getAnnotation(Mod.class).value();
            ModList.get().add(modId, modId);
            String modPackage = modClass.getPackageName() + ".";
            for (String name : classes) {
                if (!name.startsWith(modPackage)) {
                    continue;
                }
                Class<?> clazz = Class.forName(name, false, FMLLoader.class.getClassLoader());
                Mod.EventBusSubscriber subscriber = clazz.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? FMLJavaModLoadingContext.MOD_BUS : MinecraftForge.EVENT_BUS).register(clazz);
                }
            }
            mod = modClass.getConstructor().newInstance();
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Reflection.initialize(ForgeRegistries.class);
        postMod(new NewRegistryEvent());
        for (Registry<?> registry : List.copyOf(Registry.REGISTRIES.values())) {
            postMod(new RegisterEvent(registry));
        }
        postMod(new RegisterCapabilitiesEvent());
        postMod(new EntityAttributeCreationEvent());
        postMod(new FMLCommonSetupEvent());
        postMod(new InterModEnqueueEvent());
        if (FMLEnvironment.dist == Dist.CLIENT) {
            postMod(new FMLClientSetupEvent());
        }
        return mod;
    }

    private static void postMod(Event event) {
        FMLJavaModLoadingContext.MOD_BUS.post(event);
    }

    private static List<String> scanClassPath() throws IOException {
        List<String> found = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            Path root = Path.of(entry);
            if (!Files.isDirectory(root)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
                    if (bytes.contains("Lnet/minecraftforge/fml/common/Mod")) {
                        String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                        found.add(name.substring(0, name.length() - ".class".length()));
                    }
                }
            }
        }
        return found;
    }
}
