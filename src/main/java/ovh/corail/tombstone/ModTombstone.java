/*
 * Sets the mod up as the loader builds it: the constructor registers the three config specs, gives
 * the cooldown handler to the API and registers the instance on the mod event bus, so that the
 * three @SubscribeEvent methods below are called during the loading lifecycle. Common setup runs
 * the compatibility handling of each supported mod that is loaded. Client setup queues the model
 * initialisation, and the inter-mod enqueue stage sends messages to Curios only when it is
 * present.
 */
package ovh.corail.tombstone;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import ovh.corail.tombstone.api.TombstoneAPIProps;
import ovh.corail.tombstone.compatibility.CompatibilityCorpse;
import ovh.corail.tombstone.compatibility.CompatibilityCosmeticArmor;
import ovh.corail.tombstone.compatibility.CompatibilityCurio;
import ovh.corail.tombstone.compatibility.CompatibilityFirstAid;
import ovh.corail.tombstone.compatibility.CompatibilityGraveStone;
import ovh.corail.tombstone.compatibility.SupportMods;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.helper.CooldownHandler;
import ovh.corail.tombstone.proxy.ClientProxy;
import ovh.corail.tombstone.proxy.IProxy;
import ovh.corail.tombstone.proxy.ServerProxy;
import ovh.corail.tombstone.registry.ClientModEvents;

/**
 * The mod's entry point, constructed by the loader. It registers the config specs and the
 * lifecycle listeners; the registries are filled by the subscribers in the registry package.
 */
@Mod("tombstone")
public class ModTombstone {
    /**
     * Chosen once, when the class loads, from the physical side: a client build gets ClientProxy
     * even while it runs its own integrated world, and a dedicated server gets ServerProxy.
     */
    public static final IProxy PROXY = FMLEnvironment.dist == Dist.CLIENT ? new ClientProxy() : new ServerProxy();

    public ModTombstone() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ConfigTombstone.CLIENT_SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ConfigTombstone.COMMON_SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, SharedConfigTombstone.SERVER_SPEC);
        // Set in the constructor, before any setup event fires, so that code reading
        // TombstoneAPIProps.COOLDOWN_HANDLER later finds the handler already there.
        TombstoneAPIProps.COOLDOWN_HANDLER = CooldownHandler.INSTANCE;
        // Registering the instance rather than the class is what lets the non-static
        // @SubscribeEvent methods receive the mod bus events.
        FMLJavaModLoadingContext.get().getModEventBus().register(this);
    }

    @SubscribeEvent
    public void onCommonSetup(FMLCommonSetupEvent event) {
        // each other grave mod is told to leave the death to this mod, only when it is loaded
        if (SupportMods.CORPSE.isLoaded()) {
            CompatibilityCorpse.instance.handle();
        }
        if (SupportMods.GRAVESTONE.isLoaded()) {
            CompatibilityGraveStone.instance.handle();
        }
        if (SupportMods.COSMETIC_ARMOR.isLoaded()) {
            CompatibilityCosmeticArmor.instance.handle();
        }
        if (SupportMods.FIRST_AID.isLoaded()) {
            CompatibilityFirstAid.instance.handle();
        }
    }

    @SubscribeEvent
    public void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the model initialisation to the main thread after the parallel setup
        // stage, because setup events may run off that thread.
        event.enqueueWork(ClientModEvents::initModels);
    }

    @SubscribeEvent
    public void onInterModEnqueue(InterModEnqueueEvent event) {
        if (SupportMods.CURIOS.isLoaded()) {
            CompatibilityCurio.instance.sendIMC();
        }
    }
}
