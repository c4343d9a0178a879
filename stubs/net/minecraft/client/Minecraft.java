// Stand-in for net.minecraft.client.Minecraft: only the members this mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.RenderBuffers;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font f_91062_ = new Font();
    public final ParticleEngine f_91061_ = new ParticleEngine();
    public final Options f_91066_ = new Options();
    public ClientLevel f_91073_;
    public AbstractClientPlayer f_91074_;
    public Screen f_91080_;
    private final Window window = new Window();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final ToastComponent toasts = new ToastComponent(this);

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public Window m_91268_() {
        return window;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public ToastComponent m_91300_() {
        return toasts;
    }

    /**
     * Fixed at NONE; the game returns the input type last used.
     */
    public InputType m_264529_() {
        return InputType.NONE;
    }

    /**
     * Skips removing the old screen and the game's swap of null for a title or death screen.
     */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        }
    }
}
