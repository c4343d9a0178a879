// Stand-in for net.minecraft.client.gui.components.AbstractWidget: only the members this mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry {
    private int x, y;
    protected int f_93618_, f_93619_;
    public boolean f_93623_ = true, f_93624_ = true;
    protected float f_93625_ = 1F;
    private boolean hovered;
    private Component message;
    private int fgColor = -1;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (f_93624_) {
            // Uses the bounds test that also checks active, so an inactive widget never counts as
            // hovered; the game's render checks only the bounds.
            hovered = m_5953_(mouseX, mouseY);
            m_87963_(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    protected abstract void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick);

    protected boolean m_5953_(double mouseX, double mouseY) {
        return f_93623_ && f_93624_ && mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }

    /**
     * Focus is never set in this stub, so only the mouse counts; the game's widget tracks focus.
     */
    public boolean m_198029_() {
        return hovered || m_93696_();
    }

    public int m_252754_() {
        return x;
    }

    public int m_252907_() {
        return y;
    }

    public void m_253211_(int y) {
        this.y = y;
    }

    public int m_5711_() {
        return f_93618_;
    }

    public int m_93694_() {
        return f_93619_;
    }

    public void setHeight(int height) {
        f_93619_ = height;
    }

    public Component m_6035_() {
        return message;
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    public int getFGColor() {
        return fgColor != -1 ? fgColor : f_93623_ ? 0xFFFFFF : 0xA0A0A0;
    }

    public void setFGColor(int color) {
        fgColor = color;
    }
}
