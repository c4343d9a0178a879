// Stand-in for net.minecraft.client.gui.Font: only the members this mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import org.joml.Matrix4f;

public class Font {
    public final int f_92710_ = 9;
    public final int f_92714_ = 9;

    /**
     * Counts 6 pixels per character; the game sums each glyph's real width.
     */
    public int m_92852_(Component text) {
        return text.getString().length() * 6;
    }

    public int m_92724_(FormattedCharSequence text) {
        return text.toString().length() * 6;
    }

    /**
     * Breaks only at spaces and newlines, with 6-pixel characters and a fixed style on every line.
     */
    public List<FormattedCharSequence> m_92923_(Component text, int width) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n")) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                if (line.length() > 0 && (line.length() + 1 + word.length()) * 6 > width) {
                    lines.add(new FormattedCharSequence(line.toString(), Style.f_131099_));
                    line.setLength(0);
                }
                line.append(line.length() > 0 ? " " : "").append(word);
            }
            lines.add(new FormattedCharSequence(line.toString(), Style.f_131099_));
        }
        return lines;
    }

    public int m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f matrix, MultiBufferSource buffer, DisplayMode mode, int background, int light) {
        return (int) x + m_92852_(text);
    }

    public enum DisplayMode {
        NORMAL
    }
}
