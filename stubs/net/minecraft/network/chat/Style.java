// Stand-in for net.minecraft.network.chat.Style: only the members this mod calls.
package net.minecraft.network.chat;

import java.util.Objects;
import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;

public final class Style {
    public static final Style f_131099_ = new Style(null, null, null, null);
    final Integer color;
    final Boolean bold;
    final Boolean italic;
    final ResourceLocation font;

    private Style(Integer color, Boolean bold, Boolean italic, ResourceLocation font) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.font = font;
    }

    /**
     * Only the color is taken from the formatting here; the game's applyFormat also sets bold,
     * italic and the other styles.
     */
    public Style m_131140_(ChatFormatting formatting) {
        return m_178520_(formatting.m_126665_());
    }

    public Style m_178520_(int rgb) {
        return new Style(rgb, bold, italic, font);
    }

    public Style m_131155_(Boolean italic) {
        return new Style(color, bold, italic, font);
    }

    public Style m_131150_(ResourceLocation font) {
        return new Style(color, bold, italic, font);
    }

    public Style m_131146_(Style parent) {
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold, italic != null ? italic : parent.italic, font != null ? font : parent.font);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && Objects.equals(color, s.color) && Objects.equals(bold, s.bold) && Objects.equals(italic, s.italic) && Objects.equals(font, s.font);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic, font);
    }
}
