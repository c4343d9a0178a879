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

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageEffects;
import net.minecraft.world.damagesource.DamageScaling;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.storage.loot.Deserializers;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.event.LootTableLoadEvent;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.tree.CommandNode;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.horse.Donkey;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.Item;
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
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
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
    private static final Map<String, String> GAME_IDS = Map.ofEntries(
        Map.entry("f_41852_", "air"), Map.entry("f_151058_", "bundle"), Map.entry("f_276537_", "silence_armor_trim_smithing_template"), Map.entry("f_41997_", "bookshelf"),
        Map.entry("f_42055_", "jack_o_lantern"), Map.entry("f_42393_", "netherite_sword"), Map.entry("f_42417_", "gold_ingot"), Map.entry("f_42431_", "golden_shovel"),
        Map.entry("f_42436_", "golden_apple"), Map.entry("f_42447_", "water_bucket"), Map.entry("f_42480_", "netherite_helmet"), Map.entry("f_42481_", "netherite_chestplate"),
        Map.entry("f_42482_", "netherite_leggings"), Map.entry("f_42483_", "netherite_boots"), Map.entry("f_42499_", "bone_meal"), Map.entry("f_42528_", "tropical_fish"),
        Map.entry("f_42678_", "skeleton_skull"), Map.entry("f_42690_", "enchanted_book"), Map.entry("f_42716_", "heart_of_the_sea"), Map.entry("f_42739_", "lingering_potion"),
        Map.entry("f_42616_", "emerald"), Map.entry("f_42415_", "diamond"), Map.entry("f_50016_", "air"), Map.entry("f_152499_", "powder_snow"),
        Map.entry("f_19597_", "slowness"), Map.entry("f_19601_", "instant_health"), Map.entry("f_19606_", "resistance"), Map.entry("f_19607_", "fire_resistance"),
        Map.entry("f_19611_", "night_vision"), Map.entry("f_19613_", "weakness"), Map.entry("f_19615_", "wither"), Map.entry("f_19618_", "saturation"),
        Map.entry("f_19620_", "levitation"), Map.entry("f_19594_", "bad_omen"), Map.entry("f_216964_", "darkness"));
    // The game's items that only data name (recipes and tags), beyond the fields of Items; the dyes come from DyeColor.
    private static final List<String> DATA_ITEMS = List.of("iron_ingot", "book", "bone", "string", "paper", "stone", "wheat", "egg", "grindstone",
        "crafting_table", "pufferfish", "magma_cream", "lightning_rod", "feather", "ghast_tear");
    private static Object mod;

    public static synchronized Object boot() {
        if (mod != null) {
            return mod;
        }
        StandInMixinService.apply("tombstone.mixins.json");
        ModList.get().add("minecraft", "Minecraft");
        ModList.get().add("forge", "Forge");
        // Another mod counts as loaded when its marker class is on the class path, and its id
        // doubles as its display name, whereas Forge reads each mod's metadata file.
        OTHER_MODS.forEach((id, marker) -> {
            if (FMLLoader.class.getClassLoader().getResource(marker.replace('.', '/') + ".class") != null) {
                ModList.get().add(id, id);
            }
        });
        try {
            // Matches any class whose raw bytes hold this descriptor prefix, which covers both
            // @Mod and @Mod.EventBusSubscriber, whereas Forge reads annotations with its class
            // scanner.
            List<String> classes = scanClassPath("Lnet/minecraftforge/fml/common/Mod");
            Class<?> modClass = null;
            for (String name : classes) {
                Class<?> clazz = Class.forName(name, false, FMLLoader.class.getClassLoader());
                // Only one mod is built here: if several classes carry @Mod, the last one scanned
                // wins, where Forge constructs each of them.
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
                // The subscriber's modid is ignored, so every matching class on the class path is
                // registered, where Forge registers only those for the mod being loaded.
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? FMLJavaModLoadingContext.MOD_BUS : MinecraftForge.EVENT_BUS).register(clazz);
                }
            }
            mod = modClass.getConstructor().newInstance();
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Reflection.initialize(ForgeRegistries.class);
        // Vanilla content is taken from the static fields of these holders, each field name turned
        // into an id through GAME_IDS, rather than from the game's own bootstrap.
        registerVanilla(Items.class, ForgeRegistries.ITEMS);
        registerVanilla(Blocks.class, ForgeRegistries.BLOCKS);
        registerVanilla(MobEffects.class, ForgeRegistries.MOB_EFFECTS);
        DATA_ITEMS.forEach(id -> ForgeRegistries.ITEMS.register(new ResourceLocation(id), new Item(new Item.Properties())));
        for (DyeColor color : DyeColor.values()) {
            ForgeRegistries.ITEMS.register(new ResourceLocation(color.name().toLowerCase(Locale.ROOT) + "_dye"), new DyeItem(color, new Item.Properties()));
        }
        Reflection.initialize(Enchantments.class);
        // the game's own pets, one of each kind that taming knows
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("cat"), EntityType.Builder.<Cat>m_20704_(Cat::new, MobCategory.CREATURE).m_20699_(0.6F, 0.7F).m_20712_("minecraft:cat"));
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("fox"), EntityType.Builder.<Fox>m_20704_(Fox::new, MobCategory.CREATURE).m_20699_(0.6F, 0.7F).m_20712_("minecraft:fox"));
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("donkey"), EntityType.Builder.<Donkey>m_20704_(Donkey::new, MobCategory.CREATURE).m_20699_(1.3964844F, 1.5F).m_20712_("minecraft:donkey"));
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
            // Shaders are read straight from assets/<namespace>/<path> on the class path, not
            // through resource packs.
            postMod(new RegisterShadersEvent(id -> Optional.ofNullable(FMLLoader.class.getClassLoader().getResource("assets/" + id.m_135827_() + "/" + id.m_135815_())).map(Resource::new)));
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
                registry.register(new ResourceLocation(GAME_IDS.get(field.getName())), (T) field.get(null));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static MinecraftServer startServer(Path worldDirectory) {
        boot();
        MinecraftServer server = new MinecraftServer();
        server.worldDirectory = worldDirectory;
        // Only the overworld exists, and the one player joins before commands are registered and
        // before ServerStartingEvent, unlike the game, where players join a server that has
        // already started.
        ServerLevel overworld = new ServerLevel(Level.f_46428_);
        server.levels.put(Level.f_46428_, overworld);
        try {
            loadData(overworld);
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        ServerLifecycleHooks.currentServer = server;
        server.m_6846_().placeNewPlayer(new ServerPlayer(server, overworld, new GameProfile(UUID.nameUUIDFromBytes("Dev".getBytes()), "Dev")));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.commands.m_82094_(), new CommandBuildContext()));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        try {
            // Loot tables load after ServerStartingEvent here, whereas the game loads all of its
            // data before the server starts.
            loadLootTables(server);
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    private static List<Path> namespaces() throws IOException, URISyntaxException {
        try (Stream<Path> list = Files.list(Path.of(FMLLoader.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("data"))) {
            return list.toList();
        }
    }

    // Reads the data on the class path as the game reads its data packs: data/<namespace>/tags/<registry>/**.json into the
    // registries' tags, which replace those of an earlier load, data/<namespace>/recipes/**.json through the serializer that
    // their type names into the level's recipes.
    private static void loadData(Level level) throws IOException, URISyntaxException {
        Registry.REGISTRIES.values().forEach(registry -> registry.tags.clear());
        for (Path namespace : namespaces()) {
            for (Registry<?> registry : List.copyOf(Registry.REGISTRIES.values())) {
                loadTags(namespace, registry);
            }
            for (Path file : jsonFiles(namespace.resolve("recipes"))) {
                JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                ResourceLocation id = id(namespace, namespace.resolve("recipes"), file);
                // A recipe whose type has no serializer, or that fails to parse, aborts startup
                // here, where the game logs and skips that recipe; Forge's conditions field is not
                // checked either.
                RecipeSerializer<?> serializer = Objects.requireNonNull(ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(json.get("type").getAsString())), id::toString);
                level.m_7465_().recipes.put(id, serializer.m_6729_(id, json));
            }
        }
    }

    // The game's loot tables, data/<namespace>/loot_tables/**.json, each posted to the mods as it loads, then kept in the server's loot data.
    private static void loadLootTables(MinecraftServer server) throws IOException, URISyntaxException {
        for (Path namespace : namespaces()) {
            for (Path file : jsonFiles(namespace.resolve("loot_tables"))) {
                // A table that fails to parse aborts startup, where the game logs it and goes on
                // with the rest.
                LootTable table = Deserializers.m_78800_().create().fromJson(Files.readString(file), LootTable.class);
                ResourceLocation id = id(namespace, namespace.resolve("loot_tables"), file);
                MinecraftForge.EVENT_BUS.post(new LootTableLoadEvent(id, table));
                server.m_278653_().tables.put(id, table);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void loadTags(Path namespace, Registry<T> registry) throws IOException {
        String name = registry.key().m_135782_().m_135815_();
        Path folder = namespace.resolve("tags").resolve(List.of("block", "item", "entity_type", "fluid", "game_event").contains(name) ? name + "s" : name);
        for (Path file : jsonFiles(folder)) {
            TagKey<T> tag = TagKey.m_203882_(registry.key(), id(namespace, folder, file));
            // Each entry must be a plain id: the game's #tag references, optional object entries
            // and the replace flag are not handled here.
            for (JsonElement value : JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonArray("values")) {
                ResourceLocation id = new ResourceLocation(value.getAsString());
                if (registry.m_7745_(id) == null && registry.key().equals(Registries.f_268580_)) {
                    // the game's damage types are data packs of the game: the stand-in makes those its tags name
                    registry.register(id, (T) new DamageType(id.m_135815_(), DamageScaling.ALWAYS, 0F, DamageEffects.HURT));
                }
                registry.addToTag(tag, Objects.requireNonNull(registry.m_7745_(id), id::toString));
            }
        }
    }

    private static List<Path> jsonFiles(Path folder) throws IOException {
        if (!Files.isDirectory(folder)) {
            return List.of();
        }
        try (Stream<Path> files = Files.walk(folder)) {
            return files.filter(file -> file.toString().endsWith(".json")).sorted().toList();
        }
    }

    private static ResourceLocation id(Path namespace, Path folder, Path file) {
        String path = folder.relativize(file).toString().replace(File.separatorChar, '/');
        return new ResourceLocation(namespace.getFileName().toString(), path.substring(0, path.length() - ".json".length()));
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

    /**
     * Only the location this class was loaded from is walked, so classes in other class-path
     * entries, or in a jar at that location, are not scanned.
     */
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
