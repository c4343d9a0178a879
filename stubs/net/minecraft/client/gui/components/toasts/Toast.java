// Stand-in for net.minecraft.client.gui.components.toasts.Toast: only the members this mod calls.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public interface Toast {
    ResourceLocation f_94893_ = new ResourceLocation("textures/gui/toasts.png");

    Visibility m_7172_(GuiGraphics guiGraphics, ToastComponent toastComponent, long time);

    Object m_7283_();

    int m_7828_();

    int m_94899_();

    /**
     * Carries no sounds, unlike the game's show and hide values.
     */
    enum Visibility {
        SHOW, HIDE
    }
}
