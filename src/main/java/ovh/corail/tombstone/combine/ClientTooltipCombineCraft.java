/*
 * Draws a tooltip grid of item pairs, one cell per combination and at most five cells per row,
 * each pair sitting in two blue circular slots. The tooltip draw method passes the tooltip's
 * enabled combinations with showResult true, so each cell shows the added item and the result. The
 * static render can be called with showResult false to show a fixed ingredient beside each added
 * item. Width and height are computed from the same five-per-row layout, and drawing, width and
 * height all collapse to nothing when the client showTooltipCombine option is off.
 */
package ovh.corail.tombstone.combine;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.Helper;

@OnlyIn(Dist.CLIENT)
public record ClientTooltipCombineCraft(TooltipCombineCraft tooltip) implements ClientTooltipComponent {

    private static final int WIDTH = 38;
    private static final int ICON_SIZE = 18;

    @Override
    public void m_183452_(Font font, int x, int y, GuiGraphics guiGraphics) {
        if (!ConfigTombstone.client.showTooltipCombine.get()) return;
        render(guiGraphics, x, y, tooltip().stack(), tooltip().getEnabledCombinations(), true);
    }

    /**
     * When showResult is true a cell shows added then result and ingredient is ignored.
     * Otherwise it shows ingredient then added.
     */
    public static void render(GuiGraphics guiGraphics, int x, int y, ItemStack ingredient, List<CombineCraft> combinations, boolean showResult) {
        final int count = combinations.size();
        // An empty list draws nothing, while the height method still reports 2 pixels for it.
        if (count == 0) return;

        // first pass draws the slot backgrounds, second pass the items (5 combinations per row)
        int slotId = 0;
        int startY = y + 1;
        while (slotId < count) {
            int startX = x;
            // Cells in the current row, for example 7 combinations give a row of 5 then a row of
            // 2.
            final int left = Math.min(5, count - slotId);
            for (int column = 0; column < left; column++) {
                Helper.renderCircle(guiGraphics, startX, startY, 0xFF15499F, ICON_SIZE);
                Helper.renderCircle(guiGraphics, startX + ICON_SIZE, startY, 0xFF15499F, ICON_SIZE);
                // A cell is 38 wide: two 18-pixel circles plus a 2-pixel gap before the next cell.
                startX += WIDTH;
            }
            slotId += left;
            startY += ICON_SIZE + 1;
        }
        slotId = 0;
        // The items start one pixel right and down from the circles so they sit inside them.
        startY = y + 2;
        while (slotId < count) {
            int startX = x + 1;
            final int left = Math.min(5, count - slotId);
            for (int column = 0; column < left; column++) {
                // slotId advances here in step with the first pass, so both passes walk the list
                // in the same order.
                final CombineCraft combination = combinations.get(slotId++);
                if (showResult) {
                    guiGraphics.m_280480_(combination.added(), startX, startY);
                    guiGraphics.m_280480_(combination.result(), startX + ICON_SIZE, startY);
                } else {
                    guiGraphics.m_280480_(ingredient, startX, startY);
                    guiGraphics.m_280480_(combination.added(), startX + ICON_SIZE, startY);
                }
                startX += WIDTH;
            }
            startY += ICON_SIZE + 1;
        }
    }

    @Override
    public int m_142069_(Font font) {
        // Width covers at most five cells, for example 7 combinations give 38 * 5 = 190.
        return ConfigTombstone.client.showTooltipCombine.get() ? WIDTH * Math.min(5, tooltip().getEnabledCombinations().size()) : 0;
    }

    @Override
    public int m_142103_() {
        // Rows of 19 pixels plus 2, for example 7 combinations give ceil(1.4) = 2 rows, so 40.
        return ConfigTombstone.client.showTooltipCombine.get() ? (ICON_SIZE + 1) * (int) Math.ceil(tooltip().getEnabledCombinations().size() / 5F) + 2 : 0;
    }
}
