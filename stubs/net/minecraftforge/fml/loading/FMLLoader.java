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
import net.minecraftforge.fml.event.lifecycle.InterModProcessEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.NewRegistryEvent;
import net.minecraftforge.registries.RegisterEvent;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.tree.CommandNode;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

import java.io.BufferedReader;
import java.io.File;
import java.net.URISyntaxException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

public class FMLLoader {
    private static final Map<String, String> OTHER_MODS = Map.ofEntries(
        Map.entry("jei", "mezz.jei.api.IModPlugin"), Map.entry("jade", "snownee.jade.api.IWailaPlugin"), Map.entry("curios", "top.theillusivec4.curios.api.CuriosApi"),
        Map.entry("corpse", "de.maxhenkel.corpse.corelib.death.PlayerDeathEvent"), Map.entry("gravestone", "de.maxhenkel.gravestone.corelib.death.PlayerDeathEvent"),
        Map.entry("cosmeticarmorreworked", "lain.mods.cos.api.event.CosArmorDeathDrops"), Map.entry("firstaid", "ichttt.mods.firstaid.api.event.FirstAidLivingDamageEvent"),
        Map.entry("dragonsurvival", "by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateHandler"), Map.entry("toughasnails", "toughasnails.api.thirst.IThirst"),
        Map.entry("enigmaticlegacy", "com.aizistral.enigmaticlegacy.EnigmaticLegacy"), Map.entry("oculus", "net.coderbot.iris.Iris"), Map.entry("twilightforest", "twilightforest.TwilightForestMod"),
        Map.entry("druidcraft", "com.vulp.druidcraft.DruidCraft"));
    private static Object mod;

    public static synchronized Object boot() {
        if (mod != null) {
            return mod;
        }
        StandInMixinService.apply("tombstone.mixins.json");
        ModList.get().add("minecraft", "Minecraft");
        ModList.get().add("forge", "Forge");
        OTHER_MODS.forEach((id, marker) -> {
            if (FMLLoader.class.getClassLoader().getResource(marker.replace('.', '/') + ".class") != null) {
                ModList.get().add(id, id);
            }
        });
        try {
            List<String> classes = scanClassPath("Lnet/minecraftforge/fml/common/Mod");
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
            for (String name : classes) {
                Class<?> clazz = Class.forName(name, false, FMLLoader.class.getClassLoader());
                Mod.EventBusSubscriber subscriber = clazz.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? FMLJavaModLoadingContext.MOD_BUS : MinecraftForge.EVENT_BUS).register(clazz);
                }
            }
            mod = modClass.getConstructor().newInstance();
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Reflection.initialize(ForgeRegistries.class);
        registerVanilla(Items.class, ForgeRegistries.ITEMS);
        registerVanilla(Blocks.class, ForgeRegistries.BLOCKS);
        registerVanilla(MobEffects.class, ForgeRegistries.MOB_EFFECTS);
        Reflection.initialize(Enchantments.class);
        postMod(new NewRegistryEvent());
        for (Registry<?> registry : List.copyOf(Registry.REGISTRIES.values())) {
            postMod(new RegisterEvent(registry));
        }
        postMod(new RegisterCapabilitiesEvent());
        postMod(new EntityAttributeCreationEvent());
        postMod(new FMLCommonSetupEvent());
        postMod(new InterModEnqueueEvent());
        postMod(new InterModProcessEvent());
        if (FMLEnvironment.dist == Dist.CLIENT) {
            postMod(new FMLClientSetupEvent());
            postMod(new RegisterColorHandlersEvent.Item());
            postMod(new EntityRenderersEvent.RegisterRenderers());
            postMod(new RegisterShadersEvent(new ResourceProvider() {}));
            postMod(new RegisterParticleProvidersEvent());
            postMod(new RegisterClientTooltipComponentFactoriesEvent());
            postMod(new RegisterKeyMappingsEvent(Minecraft.m_91087_().f_91066_));
        }
        return mod;
    }

    @SuppressWarnings("unchecked")
    private static <T> void registerVanilla(Class<?> holder, Registry<T> registry) {
        for (Field field : holder.getFields()) {
            try {
                registry.register(new ResourceLocation("minecraft", field.getName()), (T) field.get(null));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static MinecraftServer startServer(Path worldDirectory) {
        boot();
        MinecraftServer server = new MinecraftServer();
        server.worldDirectory = worldDirectory;
        ServerLevel overworld = new ServerLevel(Level.f_46428_);
        server.levels.put(Level.f_46428_, overworld);
        ServerLifecycleHooks.currentServer = server;
        server.m_6846_().placeNewPlayer(new ServerPlayer(server, overworld, new GameProfile(UUID.nameUUIDFromBytes("Dev".getBytes()), "Dev")));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.commands.m_82094_(), new CommandBuildContext()));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        return server;
    }

    public static void tickServer(MinecraftServer server) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        server.levels.values().forEach(level -> level.m_8793_(() -> true));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    public static void main(String[] args) throws IOException {
        MinecraftServer server = startServer(Files.createTempDirectory("world"));
        for (Registry<?> registry : Registry.REGISTRIES.values()) {
            long count = registry.getEntries().stream().filter(entry -> entry.getKey().m_135782_().m_135827_().equals("tombstone")).count();
            if (count > 0) {
                System.out.println("registered " + count + " in " + registry.key().m_135782_());
            }
        }
        System.out.println("commands: " + server.commands.m_82094_().getRoot().getChildren().stream().map(CommandNode::getName).toList());
        CommandSourceStack console = new CommandSourceStack(message -> System.out.println(message.getString()), server, server.m_129783_(), null, 4);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line + " = " + server.commands.m_230957_(console, line.trim()));
                tickServer(server);
            }
        }
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.server.ServerStoppedEvent());
        ServerLifecycleHooks.currentServer = null;
        System.out.println("server stopped");
    }

    private static void postMod(Event event) {
        FMLJavaModLoadingContext.MOD_BUS.post(event);
    }

    public static List<String> scanClassPath(String marker) throws IOException, URISyntaxException {
        List<String> found = new ArrayList<>();
        Path root = Path.of(FMLLoader.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                if (new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains(marker)) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                    found.add(name.substring(0, name.length() - ".class".length()));
                }
            }
        }
        return found;
    }
}
