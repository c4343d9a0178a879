/*
 * Client-only handlers on the mod event bus. They register item tint colours, block-entity and
 * entity renderers, a custom shader, particle providers, tooltip components and key mappings. The
 * shader handler stores the loaded instance in a static field that getLowAlphaShader reads later.
 * initModels is not an event handler: it registers item property functions whose float values
 * select model overrides, and it must be called from elsewhere. Several of those functions cast
 * the stack's item to ItemGraveMagic, so they suit only items of that class.
 */
package ovh.corail.tombstone.registry;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.io.IOException;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.renderer.item.ItemPropertyFunction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.block.ItemBlockGrave;
import ovh.corail.tombstone.combine.ClientTooltipCombineCraft;
import ovh.corail.tombstone.combine.ClientTooltipCombineUpgrade;
import ovh.corail.tombstone.combine.ClientTooltipSimple;
import ovh.corail.tombstone.combine.TooltipCombineCraft;
import ovh.corail.tombstone.combine.TooltipCombineUpgrade;
import ovh.corail.tombstone.combine.TooltipDyeable;
import ovh.corail.tombstone.combine.TooltipEngravable;
import ovh.corail.tombstone.event.ClientEventHandler;
import ovh.corail.tombstone.helper.EngravableHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.item.ItemGraveMagic;
import ovh.corail.tombstone.particle.ParticleGhost;
import ovh.corail.tombstone.particle.ParticleSmokeCloud;
import ovh.corail.tombstone.particle.ParticleSmokeColumn;
import ovh.corail.tombstone.render.GraveGuardianRenderer;
import ovh.corail.tombstone.render.RenderWritableGrave;
import ovh.corail.tombstone.render.SpectralBiteRenderer;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "tombstone", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {

    /**
     * Set by the shader-load callback; it stays null until RegisterShadersEvent has loaded
     * tombstone:alphal.
     */
    @Nullable
    private static ShaderInstance lowAlphaShader;

    @SubscribeEvent
    public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        // Colours are ARGB ints. Tint layer 0 gets the item's own colour, while other layers get
        // 0xFFFFFFFF, opaque white, which leaves their texture as it is.
        event.register((stack, tint) -> tint == 0 ? 0xFF697584 : 0xFFFFFFFF, ModItems.book_of_disenchantment);
        event.register((stack, tint) -> tint == 0 ? 0xFF91559D : 0xFFFFFFFF, ModItems.book_of_recycling);
        event.register((stack, tint) -> tint == 0 ? 0xFF54639D : 0xFFFFFFFF, ModItems.book_of_repairing);
        event.register((stack, tint) -> tint == 0 ? 0xFF4BD790 : 0xFFFFFFFF, ModItems.book_of_magic_impregnation);
        // Both dust layers are tinted, with a different colour for each layer.
        event.register((stack, tint) -> tint == 0 ? 0xFF00FF20 : 0xFF00AA20, ModItems.dust_of_vanishing);
        event.register((stack, tint) -> tint == 0 ? 0xFF0040A0 : 0xFF0050BA, ModItems.grave_dust);
        // Frost dust uses one colour for every layer, with an alpha below 0xFF.
        event.register((stack, tint) -> 0xF0A0D0A0, ModItems.dust_of_frost);
        // These three items compute their colour themselves through their getColor methods.
        event.register(ModItems.lollipop::getColor, ModItems.lollipop);
        event.register(ModItems.smoke_ball::getColor, ModItems.smoke_ball);
        event.register(ModItems.magic_scroll::getColor, ModItems.magic_scroll);
        // Layer 0 turns green only for enchanted scrolls; unenchanted ones stay white on all
        // layers.
        event.register((stack, tint) -> tint == 0 && ModItems.scroll_of_knowledge.isEnchanted(stack) ? 0xFF00FF00 : 0xFFFFFFFF, ModItems.scroll_of_knowledge);
        // The familiar stone's layer 0 colour has alpha 0x80, about half of the full 0xFF.
        event.register((stack, tint) -> tint == 0 ? 0x8000AFAF : 0xFFFFFFFF, ModItems.familiar_stone);
        event.register((stack, tint) -> tint == 0 ? 0xFFFF00FF : 0xFFFFFFFF, ModItems.merchant_stone);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The decorative and the real grave block entities share RenderWritableGrave.
        event.registerBlockEntityRenderer(ModBlocks.tile_decorative_grave, rendererDispatcherIn -> new RenderWritableGrave<>(rendererDispatcherIn));
        event.registerBlockEntityRenderer(ModBlocks.tile_grave, rendererDispatcherIn -> new RenderWritableGrave<>(rendererDispatcherIn));
        event.registerEntityRenderer(ModEntities.grave_guardian, GraveGuardianRenderer::new);
        // Cloud entities get NoopRenderer, so nothing is drawn for them.
        event.registerEntityRenderer(ModEntities.cloud, NoopRenderer::new);
        event.registerEntityRenderer(ModEntities.spectral_bite, SpectralBiteRenderer::new);
    }

    /**
     * Returns the mod shader once it has loaded, otherwise GameRenderer.m_172829_();
     * requireNonNull throws if both are null. Optional.orElse evaluates the fallback on every
     * call, even when the mod shader is present.
     */
    public static ShaderInstance getLowAlphaShader() {
        return Objects.requireNonNull(Optional.ofNullable(lowAlphaShader).orElse(GameRenderer.m_172829_()));
    }

    @SubscribeEvent
    public static void onRegisterShaders(RegisterShadersEvent event) throws IOException {
        // Building the ShaderInstance reads from the event's resource provider and can throw
        // IOException, which the handler passes on. The callback stores the loaded instance into
        // lowAlphaShader.
        event.registerShader(new ShaderInstance(event.getResourceProvider(), "tombstone:alphal", DefaultVertexFormat.f_85813_), (shaderInstance) -> lowAlphaShader = shaderInstance);
    }

    /**
     * Providers are added straight to the ParticleEngine taken from Minecraft.m_91087_(), not
     * through the event, and this handler runs at LOW priority.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void registerParticleFactories(RegisterParticleProvidersEvent event) {
        final ParticleEngine particleEngine = Minecraft.m_91087_().f_91061_;
        // The motion arguments mX, mY and mZ are ignored. Ghosts get two random speeds in [-0.05,
        // 0.05); for example, nextDouble 0.8 gives (0.8 - 0.5) * 0.1 = 0.03.
        particleEngine.m_107381_(ModParticleTypes.GHOST, (type, level, x, y, z, mX, mY, mZ) ->
                new ParticleGhost(level, x, y, z, (Helper.RANDOM.nextDouble() - 0.5) * 0.1D, (Helper.RANDOM.nextDouble() - 0.5) * 0.1D));
        particleEngine.m_107381_(ModParticleTypes.SMOKE_COLUMN, (type, level, x, y, z, mX, mY, mZ) -> new ParticleSmokeColumn(level, x, y, z));
        particleEngine.m_107381_(ModParticleTypes.SMOKE_CLOUD, (type, level, x, y, z, mX, mY, mZ) -> new ParticleSmokeCloud(level, x, y, z));
    }

    @SubscribeEvent
    public static void onRegisterTooltipComponentFactory(RegisterClientTooltipComponentFactoriesEvent event) {
        // Maps each tooltip data class to the client component that draws it; dyeable and
        // engravable share ClientTooltipSimple.
        event.register(TooltipCombineCraft.class, ClientTooltipCombineCraft::new);
        event.register(TooltipCombineUpgrade.class, ClientTooltipCombineUpgrade::new);
        event.register(TooltipDyeable.class, ClientTooltipSimple::new);
        event.register(TooltipEngravable.class, ClientTooltipSimple::new);
    }

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // The three key mappings are defined as fields of ClientEventHandler and only registered
        // here.
        event.register(ClientEventHandler.KEYBIND_KNOWLEDGE);
        event.register(ClientEventHandler.KEYBIND_CONFIG);
        event.register(ClientEventHandler.KEYBIND_COMPENDIUM);
    }

    /**
     * Registers item property functions; the float each one returns is the value that model
     * overrides compare against.
     */
    public static void initModels() {
        // Two flags are packed into one float: 0.1 when engraved plus 0.01 when the model texture
        // is 1. This gives 0, 0.01, 0.1 or 0.11; an engraved stack with texture 1 yields 0.11.
        ModBlocks.DECORATIVE_GRAVES.values().forEach(block -> ItemProperties.register(block.m_5456_(), new ResourceLocation("model_texture"),
                (stack, world, entity, seed) -> (EngravableHelper.isEngraved(stack) ? .1F : 0F) + (ItemBlockGrave.getModelTexture(stack) == 1 ? .01F : 0F)));
        // An empty entity type gives 0, and any stored type gives 1.
        ItemProperties.register(ModItems.bone_needle, new ResourceLocation("filled"),
                (stack, world, entity, seed) -> ModItems.bone_needle.getEntityType(stack).isEmpty() ? 0F : 1F);
        ItemProperties.register(ModItems.lost_tablet, new ResourceLocation("type"),
                (stack, world, entity, seed) -> switch (ModItems.lost_tablet.getType(stack)) {
                    case UNKNOWN -> 0F;
                    case EXPLORATION -> .1F;
                    case VILLAGE -> .5F;
                    case TREASURE -> 1F;
                });
        final ResourceLocation rlMagic = new ResourceLocation("magic");
        // Ancient outranks enchanted: an ancient stack gives 1 whether or not it is enchanted, an
        // enchanted one gives 0.5, and any other gives 0. The cast requires every item it is
        // registered on to be an ItemGraveMagic.
        final ItemPropertyFunction isMagic = (stack, worldIn, entityIn, seed) -> {
            final ItemGraveMagic itemGraveMagic = (ItemGraveMagic) stack.m_41720_();
            return itemGraveMagic.isAncient(stack) ? 1F : (itemGraveMagic.isEnchanted(stack) ? .5F : 0F);
        };
        ModItems.scroll_buff.values().forEach(item -> ItemProperties.register(item, rlMagic, isMagic));
        // Shared by the four tablets and the magic scroll below; the same ItemGraveMagic cast
        // applies.
        final ItemPropertyFunction isAncient = (stack, worldIn, entityIn, seed) -> ((ItemGraveMagic) stack.m_41720_()).isAncient(stack) ? 1F : 0F;
        final ResourceLocation rlAncient = new ResourceLocation("ancient");
        ItemProperties.register(ModItems.tablet_of_home, rlAncient, isAncient);
        ItemProperties.register(ModItems.tablet_of_recall, rlAncient, isAncient);
        ItemProperties.register(ModItems.tablet_of_assistance, rlAncient, isAncient);
        ItemProperties.register(ModItems.tablet_of_cupidity, rlAncient, isAncient);
        ItemProperties.register(ModItems.magic_scroll, rlAncient, isAncient);
        // Adds 0.01 for an ancient rod, plus 0.1 when the holder is a Player whose m_21205_() or
        // m_21206_() is this exact stack instance, compared with ==, and whose f_36083_ is
        // non-null. An ancient rod meeting both conditions gives 0.11.
        ItemProperties.register(ModItems.fishing_rod_of_misadventure, new ResourceLocation("cast"), (stack, world, entity, seed) ->
                (ModItems.fishing_rod_of_misadventure.isAncient(stack) ? .01F : 0F) +
                        ((entity instanceof final Player player && (player.m_21205_() == stack || player.m_21206_() == stack) && player.f_36083_ != null) ? .1F : 0F));
        // Grave plates report 1 once engraved and 0 otherwise.
        ItemProperties.register(ModItems.grave_plate, new ResourceLocation("engraved"),
                (stack, worldIn, entityIn, seed) -> EngravableHelper.isEngraved(stack) ? 1F : 0F);

    }
}
