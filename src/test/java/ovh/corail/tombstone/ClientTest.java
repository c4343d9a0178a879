/*
 * Runs client-side checks against a stubbed Minecraft client. Each test gets a fresh ClientLevel
 * and player from openClient, and closeClient clears the screen, level, player and the shared
 * particle list, so particle counts start at zero. Registration events are posted on the mod bus
 * through postMod and read back from the maps they collect, and particles are advanced by hand
 * with tick. Static state such as config values, the language and the special event is changed
 * inside try/finally blocks and put back, because every test shares it.
 */
package ovh.corail.tombstone;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EvokerFangsRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.joml.Matrix4f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import ovh.corail.tombstone.block.ItemBlockGrave;
import ovh.corail.tombstone.combine.*;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.event.ClientEventHandler;
import ovh.corail.tombstone.gui.ScreenCompendium;
import ovh.corail.tombstone.gui.ScreenConfig;
import ovh.corail.tombstone.helper.*;
import ovh.corail.tombstone.item.CastingType;
import ovh.corail.tombstone.item.ItemAdvancement;
import ovh.corail.tombstone.particle.*;
import ovh.corail.tombstone.registry.*;
import ovh.corail.tombstone.render.GraveGuardianRenderer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;

import static org.junit.jupiter.api.Assertions.*;

@SuppressWarnings({"unchecked", "rawtypes"})
class ClientTest {
    // Static, so all tests share one client; PARTICLES is that client's live list, which is why
    // closeClient has to clear it.
    static final Minecraft MC = Minecraft.m_91087_();
    static final List<Particle> PARTICLES = MC.f_91061_.particles;
    ClientLevel client;
    AbstractClientPlayer player;

    @BeforeEach
    void openClient() {
        MC.f_91073_ = client = new ClientLevel(Level.f_46428_);
        MC.f_91074_ = player = new AbstractClientPlayer(client, new GameProfile(UUID.randomUUID(), "ClientDev"));
        client.m_7967_(player);
    }

    @AfterEach
    void closeClient() {
        MC.f_91080_ = null;
        MC.f_91073_ = null;
        MC.f_91074_ = null;
        PARTICLES.clear();
    }

    // Returns the same event after posting, so a test can read what the listeners registered into
    // it.
    static <E extends Event> E postMod(E event) {
        FMLJavaModLoadingContext.get().getModEventBus().post(event);
        return event;
    }

    // Calls m_5989_ the given number of times; any particles spawned along the way land in
    // PARTICLES, where count finds them.
    static void tick(Particle particle, int times) {
        for (int i = 0; i < times; i++) {
            particle.m_5989_();
        }
    }

    // isInstance also matches subclasses, so a count of a type includes its subtypes.
    long count(Class<?> type) {
        return PARTICLES.stream().filter(type::isInstance).count();
    }

    // Draws the open screen at the given mouse position and returns the strings recorded on the
    // graphics; it needs a screen in f_91080_, otherwise the call throws a NullPointerException.
    List<String> render(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics(MC, null);
        MC.f_91080_.m_88315_(graphics, mouseX, mouseY, 0F);
        return graphics.strings;
    }

    @Test
    void itemColoursTintTheirLayers() {
        // For the book, layer 0 carries its tint and layer 1 stays white; grave dust is tinted on
        // layer 1 instead.
        var colors = postMod(new RegisterColorHandlersEvent.Item()).colors;
        assertEquals(0xFF697584, colors.get(ModItems.book_of_disenchantment).m_92671_(ItemStack.f_41583_, 0));
        assertEquals(0xFFFFFFFF, colors.get(ModItems.book_of_disenchantment).m_92671_(ItemStack.f_41583_, 1));
        assertEquals(0xFF0050BA, colors.get(ModItems.grave_dust).m_92671_(ItemStack.f_41583_, 1));
        assertEquals(0xFFFFFFFF, colors.get(ModItems.scroll_of_knowledge).m_92671_(new ItemStack(ModItems.scroll_of_knowledge), 0));
    }

    @Test
    void renderersAreRegisteredForTheGravesAndEntities() {
        var event = postMod(new EntityRenderersEvent.RegisterRenderers());
        assertEquals(2, event.blockEntityRenderers.size());
        assertInstanceOf(GraveGuardianRenderer.class, event.entityRenderers.get(ModEntities.grave_guardian).m_174009_(new EntityRendererProvider.Context()));
        assertTrue(event.entityRenderers.containsKey(ModEntities.cloud));
        // Checks only that the result is a fang renderer, which SpectralBiteRenderer is through
        // its superclass.
        assertInstanceOf(EvokerFangsRenderer.class, event.entityRenderers.get(ModEntities.spectral_bite).m_174009_(new EntityRendererProvider.Context()));
    }

    @Test
    void lowAlphaShaderIsLoadedAtBootAndAMissingOneFailsTheLoad() {
        // The shader loaded at boot has to be a different object from the vanilla m_172829_ one,
        // and a resource lookup that finds nothing has to make onRegisterShaders throw IOException
        // instead of continuing.
        assertNotSame(net.minecraft.client.renderer.GameRenderer.m_172829_(), ClientModEvents.getLowAlphaShader());
        assertThrows(IOException.class, () -> ClientModEvents.onRegisterShaders(new RegisterShadersEvent(id -> Optional.empty())));
    }

    @Test
    void particleProvidersCreateTheModParticles() {
        var providers = MC.f_91061_.providers;
        // Every provider gets zeroed coordinates and no particle options, and only the class of
        // the result is checked.
        assertInstanceOf(ParticleGhost.class, ((ParticleProvider) providers.get(ModParticleTypes.GHOST)).m_6966_(null, client, 0, 0, 0, 0, 0, 0));
        assertInstanceOf(ParticleSmokeColumn.class, ((ParticleProvider) providers.get(ModParticleTypes.SMOKE_COLUMN)).m_6966_(null, client, 0, 0, 0, 0, 0, 0));
        assertInstanceOf(ParticleSmokeCloud.class, ((ParticleProvider) providers.get(ModParticleTypes.SMOKE_CLOUD)).m_6966_(null, client, 0, 0, 0, 0, 0, 0));
    }

    // Follows the client path: the item's tooltip image from m_142422_ selects a factory by its
    // exact class. An item with no image throws from orElseThrow.
    ClientTooltipComponent tooltip(ItemStack stack) {
        var factories = postMod(new RegisterClientTooltipComponentFactoriesEvent()).factories;
        Object image = stack.m_41720_().m_142422_(stack).orElseThrow();
        return ((Function<Object, ClientTooltipComponent>) factories.get(image.getClass())).apply(image);
    }

    @Test
    void tooltipFactoriesPickTheClientComponent() {
        assertInstanceOf(ClientTooltipCombineCraft.class, tooltip(new ItemStack(ModItems.grave_dust)));
        assertInstanceOf(ClientTooltipCombineUpgrade.class, tooltip(new ItemStack(ModItems.grave_key)));
        assertInstanceOf(ClientTooltipSimple.class, tooltip(new ItemStack(ModItems.smoke_ball)));
        assertInstanceOf(ClientTooltipSimple.class, tooltip(new ItemStack(ModItems.grave_plate)));
    }

    @Test
    void keyMappingsAreRegisteredAtBoot() {
        assertTrue(List.of(MC.f_91066_.f_92059_).containsAll(List.of(ClientEventHandler.KEYBIND_KNOWLEDGE, ClientEventHandler.KEYBIND_CONFIG, ClientEventHandler.KEYBIND_COMPENDIUM)));
    }

    @Test
    void itemModelPropertiesAreSetAtClientSetup() {
        var grave = ModBlocks.DECORATIVE_GRAVES.values().iterator().next().m_5456_();
        ItemStack engraved = ItemBlockGrave.setModelTexture(EngravableHelper.setEngravedName(new ItemStack(grave), "Ann"), 1);
        // Engraving a name and setting model texture 1 has to read as 0.11 on model_texture, while
        // a plate that is not engraved reads 0 on engraved.
        assertEquals(0.11F, ItemProperties.PROPERTIES.get(grave).get(new ResourceLocation("model_texture")).m_141951_(engraved, client, null, 0), 1e-6);
        assertEquals(0F, ItemProperties.PROPERTIES.get(ModItems.grave_plate).get(new ResourceLocation("engraved")).m_141951_(new ItemStack(ModItems.grave_plate), client, null, 0));
    }

    // Checks the size with tooltips switched on, draws once, then checks that switching
    // showTooltipCombine off shrinks the tooltip to 0 by 0; the finally puts the setting back even
    // when an assertion fails.
    void assertSize(ClientTooltipComponent tooltip, int width, int height) {
        boolean shown = ConfigTombstone.client.showTooltipCombine.get();
        try {
            assertEquals(List.of(width, height), List.of(tooltip.m_142069_(MC.f_91062_), tooltip.m_142103_()));
            tooltip.m_183452_(MC.f_91062_, 0, 0, new GuiGraphics(MC, null));
            ConfigTombstone.client.showTooltipCombine.set(false);
            assertEquals(List.of(0, 0), List.of(tooltip.m_142069_(MC.f_91062_), tooltip.m_142103_()));
        } finally {
            ConfigTombstone.client.showTooltipCombine.set(shown);
        }
    }

    @Test
    void combineCraftTooltipSizesItsRowsUnlessSwitchedOff() {
        var tooltip = (ClientTooltipCombineCraft) tooltip(new ItemStack(ModItems.grave_dust));
        int n = tooltip.tooltip().getEnabledCombinations().size();
        // Up to five icons 38 wide per row, and 19 high per row plus 2. For example, 7
        // combinations give 5 × 38 = 190 wide and ceil(7/5) = 2 rows, so 2 × 19 + 2 = 40 high.
        assertSize(tooltip, 38 * Math.min(5, n), 19 * (int) Math.ceil(n / 5F) + 2);
    }

    @Test
    void combineUpgradeTooltipShowsOneIconPerUpgradeUnlessSwitchedOff() {
        assertSize(tooltip(new ItemStack(ModItems.grave_key)), 20, 21);
    }

    @Test
    void simpleTooltipShowsTwoStacksAndTitleUnlessSwitchedOff() {
        assertSize(tooltip(new ItemStack(ModItems.smoke_ball)), 138, 21);
    }

    @Test
    void ghostLaughsOrHowlsThenDriftsAndTrailsSmoke() {
        // Creating the ghost plays one of its two sounds at once; twelve ticks then have to move
        // it and leave 36 grave smoke particles, three per tick on average.
        Particle ghost = new ParticleGhost(client, 0, 64, 0, 0.05, 0);
        assertTrue(List.of(ModSounds.GHOST_LAUGH, ModSounds.GHOST_HOWL).contains(client.sounds.get(0)));
        tick(ghost, 12);
        // The ghost is created with 0.05 as its x motion, so after twelve ticks the sum of
        // f_82288_ and f_82291_ has to exceed 0.1.
        assertTrue(ghost.m_107277_().f_82288_ + ghost.m_107277_().f_82291_ > 0.1);
        assertEquals(36, count(ParticleGraveSmoke.class));
    }

    @Test
    void smokeCloudEmitsGraveSmokeForItsLife() {
        Particle cloud = new ParticleSmokeCloud(client, 0, 64, 0);
        tick(cloud, 3);
        // Two smoke particles per tick, so 3 ticks give 6; after 200 more ticks m_107276_ has to
        // report false.
        assertEquals(6, count(ParticleGraveSmoke.class));
        tick(cloud, 200);
        assertFalse(cloud.m_107276_());
    }

    @Test
    void smokeColumnRaisesRotatingSmokeForTwentyTicks() {
        Particle column = new ParticleSmokeColumn(client, 0, 64, 0);
        tick(column, 25);
        // Twenty-five ticks still give only 40 rotating smoke particles, two per tick over the
        // column's twenty ticks, and the column is then over; the first smoke it spawned ends
        // within 101 more ticks.
        assertEquals(40, count(ParticleRotatingSmoke.class));
        assertFalse(column.m_107276_());
        tick(PARTICLES.get(0), 101);
        assertFalse(PARTICLES.get(0).m_107276_());
    }

    @Test
    void boneShieldSurroundsItsBearerWithBonesAndAuras() {
        // A single m_6742_ call has to spawn the rounding bones first, and ticking them adds
        // blinking auras; an unknown type id such as 99 falls back to GHAST_TEAR.
        ModEffects.bone_shield.m_6742_(player, 0);
        Particle bones = PARTICLES.get(0);
        assertInstanceOf(ParticleRounding.class, bones);
        tick(bones, 1);
        assertTrue(count(ParticleBlinkingAura.class) > 0);
        assertEquals(ParticleRounding.Type.GHAST_TEAR, ParticleRounding.Type.byId(99));
    }

    @Test
    void magicCircleFollowsTheCasterUntilItStops() {
        // An array lets the lambda see the flag change after it has been captured; the circle
        // reads the flag on each tick.
        boolean[] stop = {false};
        ModTombstone.PROXY.produceParticleCasting(CastingType.SCROLL, player, e -> stop[0]);
        Particle circle = PARTICLES.get(0);
        player.m_6034_(10, 64, 0);
        tick(circle, 1);
        // Moving the caster to x 10 has to pull the circle past x 5 within one tick.
        assertTrue(circle.m_107277_().f_82288_ > 5);
        stop[0] = true;
        tick(circle, 1);
        assertFalse(circle.m_107276_());
    }

    @Test
    void theGraveKeyGivenOnRespawnMarksItsGrave() {
        var dead = Game.newPlayer("Marked");
        dead.m_6034_(7, 60, 9);
        // the client's player holds what the server gave the respawned one
        player.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, Game.kill(dead).m_21205_());
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertInstanceOf(ParticleMarker.class, PARTICLES.get(0));
        // The marker has to sit at y 61, one above the y 60 where the player died.
        assertEquals(61, PARTICLES.get(0).m_107277_().f_82289_);
        // Drawing the marker with a fresh buffer and camera must not throw.
        PARTICLES.get(0).m_5744_(new BufferBuilder(), new Camera(), 0F);
    }

    // Builds a real GraveGuardianRenderer around a context whose item-in-hand renderer only
    // records each item. It reads the private layer list f_115291_ through reflection and renders
    // every layer once under the given season, then restores the previous season in the finally
    // block.
    List<Item> layers(TimeHelper.SpecialEvent season) throws Exception {
        List<Item> drawn = new ArrayList<>();
        var context = new EntityRendererProvider.Context() {
            final ItemInHandRenderer hands = new ItemInHandRenderer() {
                @Override
                public void m_269530_(LivingEntity entity, ItemStack stack, ItemDisplayContext display, boolean left, PoseStack pose, MultiBufferSource buffers, int light) {
                    drawn.add(stack.m_41720_());
                }
            };

            @Override
            public ItemInHandRenderer m_234598_() {
                return hands;
            }
        };
        Field field = LivingEntityRenderer.class.getDeclaredField("f_115291_");
        field.setAccessible(true);
        var guardian = ModEntities.grave_guardian.m_20615_(client);
        TimeHelper.SpecialEvent now = TimeHelper.getSpecialEvent();
        TimeHelper.setSpecialEvent(season);
        try {
            for (RenderLayer layer : (List<RenderLayer>) field.get(new GraveGuardianRenderer(context))) {
                layer.m_6494_(new PoseStack(), null, 0, guardian, 0, 0, 0, 0, 0, 0);
            }
        } finally {
            TimeHelper.setSpecialEvent(now);
        }
        return drawn;
    }

    @Test
    void guardianArmourLayerPutsTheSeasonalHelmetOn() throws Exception {
        assertTrue(layers(TimeHelper.SpecialEvent.HALLOWEEN).contains(Items.f_42055_));
        assertTrue(layers(TimeHelper.SpecialEvent.CHRISTMAS).contains(ModItems.christmas_hat));
        assertFalse(layers(TimeHelper.SpecialEvent.NONE).contains(Items.f_42055_));
    }

    @Test
    void guardianHoldsTheSeasonalItems() throws Exception {
        // Outside any season the guardian holds exactly these two items, in this order.
        assertEquals(List.of(Items.f_42393_, ModItems.advancement.get(ItemAdvancement.IconType.SOUL_LANTERN)), layers(TimeHelper.SpecialEvent.NONE));
        assertTrue(layers(TimeHelper.SpecialEvent.CHRISTMAS).containsAll(List.of(ModItems.villager_gift, ModItems.christmas_gift)));
    }

    @Test
    void combiningInTheInventoryShowsTheToastWhileTheInventoryIsOpen() {
        // A secondary-click combine of dust onto a key queues the toast. The toast draws its
        // message only while an inventory screen is open, and drawing it has to leave the
        // model-view matrix at identity.
        ModItems.grave_key.m_142305_(new ItemStack(ModItems.grave_key), new ItemStack(ModItems.grave_dust), new Slot(), ClickAction.SECONDARY, player, null);
        MC.f_91080_ = new EffectRenderingInventoryScreen<>(Component.m_237113_("inv")) {
        };
        GuiGraphics graphics = new GuiGraphics(MC, null);
        MC.m_91300_().render(graphics);
        assertEquals(LangKey.MESSAGE_COMBINE_IN_INVENTORY.getText().getString(), graphics.strings.get(0));
        assertEquals(new Matrix4f(), RenderSystem.getModelViewMatrix());
        MC.f_91080_ = null;
        MC.m_91300_().render(graphics);
        // After the screen closes, the next render removes the toast.
        assertNull(MC.m_91300_().m_94926_(CustomToast.class, CustomToast.INSTANCE));
    }

    @Test
    void fantasyFontOnlyForItsLanguagesUnlessVanilla() {
        Component text = Component.m_237113_("x");
        String lang = MC.f_91066_.f_92075_;
        try {
            // Under the starting language the text is restyled, and drawFantasy records the
            // FANTASY style. German gets the same text back. French is returned unchanged only
            // because the font rule is VANILLA, which the finally resets to FANTASY.
            assertNotSame(text, FontHelper.withFantasyFont(text));
            GuiGraphics graphics = new GuiGraphics(MC, null);
            FontHelper.drawFantasy(graphics, MC.f_91062_, text, 0, 0, 0);
            assertEquals(StyleType.FANTASY, graphics.styles.get(0));
            MC.f_91066_.f_92075_ = "de_de";
            assertSame(text, FontHelper.withFantasyFont(text));
            MC.f_91066_.f_92075_ = "fr_fr";
            ConfigTombstone.client.fontRule.set(ConfigTombstone.Client.FontRule.VANILLA);
            assertSame(text, FontHelper.withFantasyFont(text));
        } finally {
            MC.f_91066_.f_92075_ = lang;
            ConfigTombstone.client.fontRule.set(ConfigTombstone.Client.FontRule.FANTASY);
        }
        assertFalse(FontHelper.canBeFantasy("É"));
    }

    @Test
    void compendiumKeyOpensTheIndexWhoseLinksAndBackButtonWork() {
        // The key event opens the compendium. A click at 340,50 opens the death entry, and a click
        // at 213,215 acts as back: the first returns to the index and the second closes the
        // screen.
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(74, 0, 1, 0));
        assertInstanceOf(ScreenCompendium.class, MC.f_91080_);
        assertTrue(render(340, 50).contains("tombstone.compendium.death.title"));
        MC.f_91080_.m_6375_(340, 50, 0);
        assertTrue(render(0, 0).containsAll(List.of("1/1", "tombstone.compendium.death.desc")));
        MC.f_91080_.m_6375_(213, 215, 0);
        assertFalse(render(0, 0).contains("1/1"));
        MC.f_91080_.m_6375_(213, 215, 0);
        assertNull(MC.f_91080_);
    }

    @Test
    void configKeyOpensTheOptionRowsAndClosingSendsThemToTheServer() {
        // A server player is created so that closing the screen has a PlayerPreference to update;
        // the client player reuses that player's m_36316_.
        ServerPlayer dev = Game.newPlayer("i17config");
        MC.f_91074_ = new AbstractClientPlayer(client, dev.m_36316_());
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(79, 0, 1, 0));
        assertInstanceOf(ScreenConfig.class, MC.f_91080_);
        assertTrue(render(213, 55).containsAll(List.of("Deny_grave_on_death: false", "tombstone.config.favorite_grave.tooltip")));
        boolean deny = ConfigTombstone.client.denyGraveOnDeath.get();
        try {
            // A click at 213,119 only changes the row on screen; m_7379_ is what writes both the
            // client config and the server preference.
            MC.f_91080_.m_6375_(213, 119, 0);
            assertTrue(render(0, 0).contains("Deny_grave_on_death: true"));
            MC.f_91080_.m_7379_();
            assertTrue(ConfigTombstone.client.denyGraveOnDeath.get());
            assertTrue(PlayerPreference.get(dev).denyGraveOnDeath());
        } finally {
            ConfigTombstone.client.denyGraveOnDeath.set(deny);
        }
    }
}
