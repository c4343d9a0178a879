// Stand-in for net.minecraft.util.FormattedCharSequence: only the members this mod calls.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

public final class FormattedCharSequence {
    private final String text;
    public final Style style;

    public FormattedCharSequence(String text, Style style) {
        this.text = text;
        this.style = style;
    }

    @Override
    public String toString() {
        return text;
    }
}
