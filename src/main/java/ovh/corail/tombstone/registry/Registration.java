/*
 * Routes Forge's mod-bus registration events to the mod's per-category registry classes.
 * onRegistration runs once per registry key and forwards the event to the one handler for that
 * key, so each handler only sees its own registry; a key with no branch is ignored. The other two
 * listeners register six capability interfaces and attach the grave guardian's attribute set.
 */
package ovh.corail.tombstone.registry;

import com.google.common.reflect.Reflection;

import net.minecraft.core.registries.Registries;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import ovh.corail.tombstone.api.capability.IProtectedEntity;
import ovh.corail.tombstone.api.capability.IServantEntity;
import ovh.corail.tombstone.api.capability.ISoulConsumer;
import ovh.corail.tombstone.api.capability.ISpellCaster;
import ovh.corail.tombstone.api.capability.ITBCapability;
import ovh.corail.tombstone.capability.IFriendlyAnimal;
import ovh.corail.tombstone.entity.GraveGuardian;
import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.perk.PerkRegistry;

/**
 * Subscribed to the MOD bus, where registration, capability and attribute-creation events are
 * posted; the listener methods stay static because the annotation registers the class itself
 * rather than an instance.
 */
@Mod.EventBusSubscriber(modid = "tombstone", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Registration {
    @SubscribeEvent
    public static void onRegistration(RegisterEvent event) {
        // The chain compares the event's key with equals; the first match wins and a key matching
        // no branch does nothing.
        if (event.getRegistryKey().equals(ForgeRegistries.Keys.BLOCKS)) {
            ModBlocks.onRegisterBlocks(event);
        } else if (event.getRegistryKey().equals(ForgeRegistries.Keys.ITEMS)) {
            // Block items are registered before ModItems adds its own items, both inside the same
            // ITEMS event.
            ModBlocks.onRegisterBlockItems(event);
            ModItems.onRegister(event);
            // Reflection.initialize forces the static initializers of these classes to run now,
            // during item registration, instead of whenever something first touches them.
            Reflection.initialize(PacketHandler.class);
            Reflection.initialize(ModTags.class, ModStats.class, ModTriggers.class);
        } else if (event.getRegistryKey().equals(ForgeRegistries.Keys.BLOCK_ENTITY_TYPES)) {
            ModBlocks.onRegisterBlockEntityTypes(event);
        } else if (event.getRegistryKey().equals(ForgeRegistries.Keys.MOB_EFFECTS)) {
            ModEffects.onRegister(event);
        } else if (event.getRegistryKey().equals(ForgeRegistries.Keys.POTIONS)) {
            ModPotions.onRegister(event);
        } else if (event.getRegistryKey().equals(ForgeRegistries.Keys.ENCHANTMENTS)) {
            ModEnchantments.onRegister(event);
        } else if (event.getRegistryKey().equals(ForgeRegistries.Keys.ENTITY_TYPES)) {
            ModEntities.onRegister(event);
        } else if (event.getRegistryKey().equals(ForgeRegistries.Keys.PAINTING_VARIANTS)) {
            ModPaintings.onRegister(event);
        } else if (event.getRegistryKey().equals(ForgeRegistries.Keys.PARTICLE_TYPES)) {
            ModParticleTypes.onRegister(event);
        } else if (event.getRegistryKey().equals(ForgeRegistries.Keys.SOUND_EVENTS)) {
            ModSounds.registerSounds(event);
        } else if (event.getRegistryKey().equals(ForgeRegistries.Keys.RECIPE_SERIALIZERS)) {
            ModSerializers.onRegister(event);
        } else if (event.getRegistryKey().equals(PerkRegistry.PERK_RESOURCE_KEY)) {
            ModPerks.onRegister(event);
        } else if (event.getRegistryKey().equals(Registries.f_257015_)) {
            ModLootFunctions.onRegisterFunctions(event);
        } else if (event.getRegistryKey().equals(Registries.f_268580_)) {
            ModDamages.onRegisterDamageTypes(event);
        } else if (event.getRegistryKey().equals(Registries.f_279569_)) {
            ModTabs.onRegisterCreativeTab(event);
        }
    }

    @SubscribeEvent
    public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        event.register(IProtectedEntity.class);
        event.register(ISoulConsumer.class);
        event.register(ITBCapability.class);
        event.register(IServantEntity.class);
        event.register(IFriendlyAnimal.class);
        event.register(ISpellCaster.class);
    }

    @SubscribeEvent
    public static void onRegisterAttributes(EntityAttributeCreationEvent event) {
        // Only the grave_guardian entity type receives attributes here, taken from
        // GraveGuardian.createAttributes.
        event.put(ModEntities.grave_guardian, GraveGuardian.createAttributes());
    }
}
