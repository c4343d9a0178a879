// Stand-in for mezz.jei.api.gui.drawable.IDrawable: only the members this mod calls.
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphics;

public record IDrawable(Object source, int width, int height) {
    public void draw(GuiGraphics guiGraphics, int x, int y) {
    }
}
