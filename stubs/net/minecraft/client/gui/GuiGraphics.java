// Stand-in for net.minecraft.client.gui.GuiGraphics: only the members this mod calls; it keeps the drawn strings and their styles.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/**
 * Draws nothing: string calls just append text and style to the public lists, and the fill, item
 * and texture calls are empty.
 */
public class GuiGraphics {
    public final List<String> strings = new ArrayList<>();
    public final List<Style> styles = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public int drawString(Font font, String text, float x, float y, int color, boolean shadow) {
        return drawString(font, new FormattedCharSequence(text, Style.f_131099_), x, y, color, shadow);
    }

    public int drawString(Font font, FormattedCharSequence text, float x, float y, int color, boolean shadow) {
        strings.add(text.toString());
        styles.add(text.style);
        // Returns x plus 6 pixels per character rather than the font's measured advance.
        return (int) x + text.toString().length() * 6;
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, color, true);
    }

    public int m_280648_(Font font, FormattedCharSequence text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
    }

    public void m_280656_(int x1, int x2, int y, int color) {
    }

    public void m_280315_(int x, int y1, int y2, int color) {
    }

    public void m_280480_(ItemStack stack, int x, int y) {
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
    }
}
