/*
 * Draws one horizontal row of upgrade icons, each an item inside a circular slot. Shaded entries
 * get a darker circle and a translucent grey fill over their item. Circles are all drawn first and
 * items second, so no circle covers an item. Width and height match this single row and are zero
 * when the client showTooltipCombine option is off.
 */
package ovh.corail.tombstone.combine;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.lwjgl.opengl.GL11;

import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.Helper;

@OnlyIn(Dist.CLIENT)
public record ClientTooltipCombineUpgrade(TooltipCombineUpgrade tooltip) implements ClientTooltipComponent {

    private static final int ICON_SIZE = 18;

    @Override
    public void m_183452_(Font font, int x, int y, GuiGraphics guiGraphics) {
        if (!ConfigTombstone.client.showTooltipCombine.get()) return;

        final int count = tooltip().combinations().length;
        int startY = y + 1;
        int startX = x + 1;
        for (int slotId = 0; slotId < count; slotId++) {
            // Each slot steps 19 pixels: an 18-pixel circle and a 1-pixel gap.
            final int endX = startX + ICON_SIZE;
            Helper.renderCircle(guiGraphics, startX, startY, getIcon(slotId).shaded() ? 0xFF101040 : 0xFF5050AF, ICON_SIZE);
            startX = endX + 1;
        }
        startX = x + 1;
        for (int slotId = 0; slotId < count; slotId++) {
            // Uses the same 19-pixel step and starting point as the circle pass so each item lands
            // in its circle.
            renderIcon(guiGraphics, startX, startY, slotId);
            startX += ICON_SIZE + 1;
        }
    }

    private void renderIcon(GuiGraphics guiGraphics, int x, int y, int slotId) {
        final CombineUpgrade icon = getIcon(slotId);
        guiGraphics.m_280480_(icon.added(), x + 1, y + 1);
        if (icon.shaded()) {
            // darken the already rendered item
            RenderSystem.depthFunc(GL11.GL_GREATER);
            guiGraphics.m_280509_(x, y, x + ICON_SIZE, y + ICON_SIZE, 0xA0404040);
            RenderSystem.depthFunc(GL11.GL_LEQUAL);
        }
    }

    private CombineUpgrade getIcon(int id) {
        // The index is clamped into the array bounds; callers here only pass indices below the
        // length.
        return tooltip().combinations()[Mth.m_14045_(id, 0, tooltip().combinations().length - 1)];
    }

    @Override
    public int m_142069_(Font font) {
        // Reserves 20 pixels per upgrade, for example 3 upgrades give 60.
        return ConfigTombstone.client.showTooltipCombine.get() ? tooltip().combinations().length * (ICON_SIZE + 2) : 0;
    }

    @Override
    public int m_142103_() {
        // One row: the 18-pixel slot plus 3 pixels of margin.
        return ConfigTombstone.client.showTooltipCombine.get() ? ICON_SIZE + 3 : 0;
    }
}
