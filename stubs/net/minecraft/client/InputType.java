// Stand-in for net.minecraft.client.InputType: only the members this mod calls.
package net.minecraft.client;

public enum InputType {
    NONE, MOUSE, KEYBOARD_ARROW, KEYBOARD_TAB;

    public boolean m_264505_() {
        return this == KEYBOARD_ARROW || this == KEYBOARD_TAB;
    }
}
