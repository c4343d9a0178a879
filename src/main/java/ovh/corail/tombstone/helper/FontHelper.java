/*
 * Draws text through a GuiGraphics, left-aligned or centered, and can switch a Component to the
 * fantasy style. Centering subtracts half of font.m_92724_ for the text from x. withFantasyFont
 * leaves the component unchanged under the vanilla font rule or for other languages, while
 * canBeFantasy separately checks a string against a fixed character set.
 */
package ovh.corail.tombstone.helper;

import com.google.common.base.CharMatcher;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import ovh.corail.tombstone.config.ConfigTombstone;

public class FontHelper {
    /**
     * Letters, digits, space, some punctuation and a few accented lowercase letters; any other
     * character makes canBeFantasy return false.
     */
    private static final CharMatcher ALLOWED_CHAR = CharMatcher.anyOf("abcdefghijklmnopqrstuvwxyz ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890.:,;'\"(!?)+-*/_éèàçùêûâë");

    public static void drawCentered(GuiGraphics guiGraphics, Font font, Component text, float x, float y, int hexColor) {
        drawCentered(guiGraphics, font, text.m_7532_(), x, y, hexColor);
    }

    public static void drawCentered(GuiGraphics guiGraphics, Font font, FormattedCharSequence text, float x, float y, int hexColor) {
        // Moves x left by half of font.m_92724_(text), so x 100 with a value of 40 draws from 80;
        // false turns off the drop shadow.
        guiGraphics.drawString(font, text, x - font.m_92724_(text) / 2f, y, hexColor, false);
    }

    public static void drawCenteredFantasy(GuiGraphics guiGraphics, Font font, Component text, float x, float y, int hexColor) {
        drawCentered(guiGraphics, font, withFantasyFont(text), x, y, hexColor);
    }

    public static void drawFantasy(GuiGraphics guiGraphics, Font font, Component text, float x, float y, int hexColor) {
        guiGraphics.drawString(font, withFantasyFont(text).m_7532_(), x, y, hexColor, false);
    }

    public static Component withFantasyFont(Component component) {
        // The config rule is checked before the language, so the vanilla setting wins in every
        // language.
        if (ConfigTombstone.client.fontRule.get().isVanilla()) return component;
        String langCode = Minecraft.m_91087_().f_91066_.f_92075_;
        // the fantasy font is only applied for these languages
        if (langCode.startsWith("en") || langCode.startsWith("fr") || langCode.startsWith("nl")) {
            return component.m_6881_().m_130948_(StyleType.FANTASY);
        }
        return component;
    }

    public static boolean canBeFantasy(String text) {
        // An empty string gives true, because matchesAllOf has no character to reject.
        return ALLOWED_CHAR.matchesAllOf(text);
    }
}
