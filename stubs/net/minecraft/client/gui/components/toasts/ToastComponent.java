// Stand-in for net.minecraft.client.gui.components.toasts.ToastComponent: only the members this mod calls.
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class ToastComponent {
    private final Minecraft minecraft;
    private final List<Toast> toasts = new ArrayList<>();
    private final long start = System.currentTimeMillis();

    public ToastComponent(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void render(GuiGraphics guiGraphics) {
        // Time counts from this component's creation, not each toast's appearance as in the game,
        // and no slot limit applies.
        toasts.removeIf(toast -> toast.m_7172_(guiGraphics, this, System.currentTimeMillis() - start) == Toast.Visibility.HIDE);
    }

    public <T extends Toast> T m_94926_(Class<? extends T> toastClass, Object token) {
        return toasts.stream().filter(t -> toastClass.isInstance(t) && t.m_7283_().equals(token)).map(toastClass::cast).findFirst().orElse(null);
    }

    public void m_94922_(Toast toast) {
        toasts.add(toast);
    }

    public Minecraft m_94929_() {
        return minecraft;
    }
}
