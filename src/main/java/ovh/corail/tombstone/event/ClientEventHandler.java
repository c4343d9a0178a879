package ovh.corail.tombstone.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.gui.CompendiumData;
import ovh.corail.tombstone.gui.ScreenCompendium;
import ovh.corail.tombstone.gui.ScreenConfig;
import ovh.corail.tombstone.helper.FontHelper;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.particle.ParticleMarker;
import ovh.corail.tombstone.registry.ModItems;

/**
 * Client game events: the key mappings that open the mod's screens, and the hint message drawn in
 * the middle of the screen.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "tombstone", value = Dist.CLIENT)
public final class ClientEventHandler {
    private static final String CATEGORY = "tombstone.keybind.category";
    // default keys K, O and J (GLFW key codes)
    public static final KeyMapping KEYBIND_KNOWLEDGE = new KeyMapping("tombstone.keybind.knowledge", 75, CATEGORY);
    public static final KeyMapping KEYBIND_CONFIG = new KeyMapping("tombstone.keybind.config", 79, CATEGORY);
    public static final KeyMapping KEYBIND_COMPENDIUM = new KeyMapping("tombstone.keybind.compendium", 74, CATEGORY);
    /**
     * A hint to show, set on each tick that asks for it and taken by the next frame.
     */
    @Nullable
    public static String toDisplay = null;
    private static String message = "";
    private static long messageTime = 0L;

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        final Minecraft mc = Minecraft.m_91087_();
        // a key press (GLFW action 1) only counts in game, with no screen open
        if (event.getAction() != 1 || mc.f_91074_ == null || mc.f_91080_ != null) {
            return;
        }
        if (KEYBIND_KNOWLEDGE.m_90832_(event.getKey(), event.getScanCode())) {
            mc.m_91152_(new ScreenCompendium(CompendiumData.CompendiumLabel.KNOWLEDGE_OF_DEATH));
        } else if (KEYBIND_CONFIG.m_90832_(event.getKey(), event.getScanCode())) {
            mc.m_91152_(new ScreenConfig());
        } else if (KEYBIND_COMPENDIUM.m_90832_(event.getKey(), event.getScanCode())) {
            mc.m_91152_(new ScreenCompendium(CompendiumData.CompendiumLabel.COMPENDIUM));
        }
    }

    /**
     * Twice a second, a marker above the grave whose key the player holds, when in its dimension.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        final Minecraft mc = Minecraft.m_91087_();
        if (event.phase == TickEvent.Phase.END && mc.f_91074_ != null && mc.f_91073_ != null && mc.f_91073_.m_46467_() % 10 == 0) {
            final Location location = ModItems.grave_key.getTombPos(mc.f_91074_.m_21205_());
            if (!location.isOrigin() && location.dim.equals(mc.f_91073_.m_46472_())) {
                mc.f_91061_.m_107344_(new ParticleMarker(mc.f_91073_, location.x + 0.5D, location.y + 1D, location.z + 0.5D, 0D, 0.05D, 0D, 1F, new float[] { 1F, 1F, 1F }));
            }
        }
    }

    /**
     * Called after the toasts of each frame: the last hint stays one second after its last
     * request, centred in the upper part of the screen, hidden while a screen is open.
     */
    public static void renderScreenMessage() {
        if (toDisplay != null) {
            message = toDisplay;
            messageTime = System.currentTimeMillis();
            toDisplay = null;
        }
        final Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ == null && System.currentTimeMillis() - messageTime < 1000L) {
            final GuiGraphics guiGraphics = new GuiGraphics(mc, mc.m_91269_().m_110104_());
            FontHelper.drawCentered(guiGraphics, mc.f_91062_, Component.m_237113_(message), mc.m_91268_().m_85445_() / 2f, mc.m_91268_().m_85446_() / 4f, 0xFFFFF8AD);
        }
    }
}
