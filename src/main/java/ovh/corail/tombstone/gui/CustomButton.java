/*
 * Client-side Button that draws itself: a one-pixel outline when highlighted, a translucent
 * gradient body and a centered fantasy-font label. Highlighting happens when m_198029_() is true
 * or the forceHighlight supplier returns true, and it also switches the label from the foreground
 * color, opaque white, to pale yellow.
 */
package ovh.corail.tombstone.gui;

import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ovh.corail.tombstone.helper.FontHelper;

@OnlyIn(Dist.CLIENT)
public class CustomButton extends Button {
    private final BooleanSupplier forceHighlight;

    CustomButton(int x, int y, int widthIn, int heightIn, Component buttonText, OnPress onPress) {
        // With a supplier that always returns false, only m_198029_() can highlight the button.
        this(x, y, widthIn, heightIn, buttonText, onPress, () -> false);
    }

    CustomButton(int x, int y, int widthIn, int heightIn, Component buttonText, OnPress onPress, BooleanSupplier forceHighlight) {
        // Every button gets the same narration lambda, returning Component.m_237119_().
        super(x, y, widthIn, heightIn, buttonText, onPress, narration -> Component.m_237119_());
        this.setFGColor(0xFFFFFFFF);
        this.forceHighlight = forceHighlight;
    }

    @Override
    public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (this.m_198029_() || forceHighlight.getAsBoolean()) {
            // The outline extends one pixel past each edge, so the body drawn next leaves only a
            // border visible.
            guiGraphics.m_280024_(this.m_252754_() - 1, this.m_252907_() - 1, this.m_252754_() + this.f_93618_ + 1, this.m_252907_() + this.f_93619_ + 1, -14668449, -14668449);
        }
        guiGraphics.m_280024_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.f_93618_, this.m_252907_() + this.f_93619_, 0x70000000, 0x30000000);
        int textColor = this.m_198029_() || forceHighlight.getAsBoolean() ? 0xFFFFF8AD : this.getFGColor();
        // The label is centered vertically using the font line height: for a height of 20 and line
        // height 9 the y offset is 1 + 5.5 = 6.5.
        FontHelper.drawCenteredFantasy(guiGraphics, minecraft.f_91062_, m_6035_(), m_252754_() + this.f_93618_ / 2f, m_252907_() + 1 + (this.f_93619_ - minecraft.f_91062_.f_92714_) / 2f, textColor | Mth.m_14167_(this.f_93625_ * 255.0F) << 24);
    }
}
