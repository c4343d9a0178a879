// Stand-in for net.minecraft.client.gui.components.Button: only the members this mod calls.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Button extends AbstractWidget {
    protected final OnPress f_93717_;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
        super(x, y, width, height, message);
        f_93717_ = onPress;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Plays no click sound, unlike the game.
        if (button == 0 && m_5953_(mouseX, mouseY)) {
            f_93717_.onPress(this);
            return true;
        }
        return false;
    }

    @Override
    protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Draws just the message at the top-left corner, without the game's background or
        // centring.
        guiGraphics.m_280430_(Minecraft.m_91087_().f_91062_, m_6035_(), m_252754_(), m_252907_(), getFGColor());
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public interface CreateNarration {
        MutableComponent createNarrationMessage(Supplier<MutableComponent> defaultNarration);
    }
}
