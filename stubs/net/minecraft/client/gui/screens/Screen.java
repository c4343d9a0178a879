// Stand-in for net.minecraft.client.gui.screens.Screen: only the members this mod calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    private final Component title;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;

    protected Screen(Component title) {
        this.title = title;
    }

    public static boolean shiftDown;

    /**
     * Reads the settable static field instead of the keyboard state the game checks.
     */
    public static boolean m_96638_() {
        return shiftDown;
    }

    public Component m_96636_() {
        return title;
    }

    public void m_6575_(Minecraft minecraft, int width, int height) {
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        children.clear();
        renderables.clear();
        m_7856_();
    }

    protected void m_7856_() {
    }

    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        children.add(widget);
        renderables.add(widget);
        return widget;
    }

    public void m_280273_(GuiGraphics guiGraphics) {
    }

    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderables.forEach(r -> r.m_88315_(guiGraphics, mouseX, mouseY, partialTick));
    }

    /**
     * Stops at the first child that accepts, without the focus and drag tracking the game does.
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return children.stream().anyMatch(c -> c.m_6375_(mouseX, mouseY, button));
    }

    public void m_7379_() {
        Minecraft.m_91087_().m_91152_(null);
    }
}
