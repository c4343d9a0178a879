// Stand-in for net.minecraft.ChatFormatting: only the members this mod calls.
package net.minecraft;

public enum ChatFormatting {
    GRAY(0xAAAAAA);

    private final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }

    public Integer m_126665_() {
        return color;
    }
}
