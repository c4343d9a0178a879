/*
 * Draws a fixed pair of item stacks in two circular slots followed by a title line, for any
 * tooltip that also implements ITooltipCombineSimple. The text method draws the title to the right
 * of the slots, and the image method draws both circles in the tooltip's title and border colours
 * with the first and second stacks inside. The reported size is a constant 138 by 21 box, or zero
 * when showTooltipCombine is off.
 */
package ovh.corail.tombstone.combine;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix4f;

import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.Helper;

@OnlyIn(Dist.CLIENT)
public record ClientTooltipSimple<T extends TooltipComponent & ITooltipCombineSimple>(T tooltip) implements ClientTooltipComponent {

    private static final int WIDTH = 38;
    private static final int ICON_SIZE = 18;

    @Override
    public void m_142440_(Font font, int x, int y, Matrix4f matrix, MultiBufferSource.BufferSource bufferSource) {
        if (!ConfigTombstone.client.showTooltipCombine.get()) return;
        // The title starts at x + 42, past the two 18-pixel circles that span 36 pixels.
        font.m_272077_(tooltip.getTitle(), x + WIDTH + 4, y + 6, tooltip.getTitleColor(), false, matrix, bufferSource, Font.DisplayMode.NORMAL, 0, 0xF000F0);
    }

    @Override
    public void m_183452_(Font font, int x, int y, GuiGraphics guiGraphics) {
        if (!ConfigTombstone.client.showTooltipCombine.get()) return;

        Helper.renderCircle(guiGraphics, x, y + 1, tooltip().getTitleColor(), tooltip().getBorderColor(), ICON_SIZE);
        Helper.renderCircle(guiGraphics, x + ICON_SIZE, y + 1, tooltip().getTitleColor(), tooltip().getBorderColor(), ICON_SIZE);
        // Items are offset one pixel from their circles so each sits inside its slot.
        guiGraphics.m_280480_(tooltip().getFirstStack(), x + 1, y + 2);
        guiGraphics.m_280480_(tooltip().getSecondStack(), x + 1 + ICON_SIZE, y + 2);
    }

    @Override
    public int m_142069_(Font font) {
        // Fixed width, not measured from the title text.
        return ConfigTombstone.client.showTooltipCombine.get() ? 138 : 0;
    }

    @Override
    public int m_142103_() {
        return ConfigTombstone.client.showTooltipCombine.get() ? 21 : 0;
    }
}
