// Stand-in for net.minecraft.world.item.DyeColor: only the members this mod calls.
package net.minecraft.world.item;

public enum DyeColor {
    WHITE(0xF0F0F0), ORANGE(0xEB8844), BLUE(0x253192), GREEN(0x3B511A), BLACK(0x1E1B1B);

    private final int color;

    DyeColor(int color) {
        this.color = color;
    }

    public int m_41070_() {
        return color;
    }
}
