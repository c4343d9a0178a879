// Stand-in for net.minecraft.util.StringUtil: only the members this mod calls.
package net.minecraft.util;

public class StringUtil {
    public static String m_14404_(int ticks) {
        int seconds = ticks / 20;
        return "%d:%02d".formatted(seconds / 60, seconds % 60);
    }
}
