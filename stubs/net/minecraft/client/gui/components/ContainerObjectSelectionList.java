// Stand-in for net.minecraft.client.gui.components.ContainerObjectSelectionList: only the members this mod calls.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> implements Renderable, GuiEventListener {
    private final List<E> entries = new ArrayList<>();
    private final int itemHeight;
    protected int f_93388_, f_93390_, f_93391_, f_93392_, f_93393_;
    protected boolean f_93394_ = true;

    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y0, int y1, int itemHeight) {
        f_93388_ = width;
        f_93390_ = y0;
        f_93391_ = y1;
        f_93392_ = width;
        this.itemHeight = itemHeight;
    }

    public void m_93473_(boolean renderHeader, int headerHeight) {
    }

    public void m_93488_(boolean renderBackground) {
    }

    public void m_93496_(boolean renderTopAndBottom) {
    }

    protected int m_7085_(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public List<E> m_6702_() {
        return entries;
    }

    protected int m_5773_() {
        return entries.size();
    }

    public int m_5759_() {
        return 220;
    }

    protected int m_5756_() {
        return f_93388_ / 2 + 124;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Row i sits at y0+4+i*itemHeight, with no scrolling, header or 2-pixel inset as in the
        // game; item height 24 puts row 2 at y0+52.
        int left = f_93393_ + f_93388_ / 2 - m_5759_() / 2;
        for (int i = 0; i < entries.size(); i++) {
            int top = f_93390_ + 4 + i * itemHeight;
            boolean hovered = mouseX >= left && mouseX < left + m_5759_() && mouseY >= top && mouseY < top + itemHeight;
            entries.get(i).m_6311_(guiGraphics, i, top, left, m_5759_(), itemHeight - 4, mouseX, mouseY, hovered, partialTick);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Asks every entry in turn until one accepts, not only the row under the mouse as the game
        // does.
        return entries.stream().anyMatch(e -> e.m_6375_(mouseX, mouseY, button));
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        public abstract void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick);

        public abstract List<? extends GuiEventListener> m_6702_();

        public abstract List<? extends NarratableEntry> m_142437_();

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            return m_6702_().stream().anyMatch(c -> c.m_6375_(mouseX, mouseY, button));
        }
    }
}
