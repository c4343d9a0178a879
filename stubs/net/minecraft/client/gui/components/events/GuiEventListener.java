// Stand-in for net.minecraft.client.gui.components.events.GuiEventListener: only the members this mod calls.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean m_93696_() {
        return false;
    }
}
