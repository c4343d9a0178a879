// Stand-in for net.minecraft.client.KeyMapping: only the members this mod calls.
package net.minecraft.client;

public class KeyMapping {
    private final int key;

    public KeyMapping(String name, int key, String category) {
        this.key = key;
    }

    public boolean m_90832_(int keysym, int scancode) {
        return keysym == key;
    }
}
