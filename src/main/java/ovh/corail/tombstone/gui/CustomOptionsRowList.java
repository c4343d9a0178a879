/*
 * Shows a scrolling list where each IOption becomes a Row holding one button made by that option,
 * 190 wide and starting 95 pixels left of screen center. Rows draw their own widgets, and a
 * hovered row stores a tooltip closure in a static field that the screen runs later through
 * displayTooltip, which then clears it, so the box is painted over other widgets. show and hide
 * set the active flag and the f_93624_ and f_93623_ fields of every widget; while inactive,
 * m_6375_ returns false without reaching the parent. Nothing renders when there are no rows.
 */
package ovh.corail.tombstone.gui;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ovh.corail.tombstone.helper.FontHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.StyleType;

@OnlyIn(Dist.CLIENT)
public class CustomOptionsRowList extends ContainerObjectSelectionList<CustomOptionsRowList.Row> implements ScreenConfig.IHideable {
    // tooltip of the hovered row, drawn later over the other widgets
    private static Runnable tooltip = null;
    /**
     * Starts false, so clicks are ignored until show() runs.
     */
    private boolean active = false;

    public CustomOptionsRowList(int x, int y, int width, int height, int itemHeight, IOption... options) {
        super(Minecraft.m_91087_(), width, height, y + height, y, itemHeight);
        // The edges are set directly from x, y, width and height after the parent constructor.
        f_93393_ = x;
        f_93392_ = x + width;
        f_93390_ = y;
        f_93391_ = y + height;
        f_93394_ = false;
        m_93473_(false, 0);
        m_93488_(false);
        m_93496_(false);
        // Rows are added in argument order; zero options leave the list empty.
        Arrays.stream(options).forEach(o -> this.m_7085_(new Row(o)));
    }

    @Override
    public int m_5759_() {
        // Also passed as the button width in Row, so with the -95 offset the button spans
        // center-95 to center+95.
        return 190;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        if (this.m_5773_() > 0) {
            super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return active && super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    protected int m_5756_() {
        // Divides by 2.01: for f_93388_ of 200 this gives center + 99, since 99.5 is truncated.
        return Minecraft.m_91087_().m_91268_().m_85445_() / 2 + (int) (f_93388_ / 2.01D);
    }

    /**
     * Runs the tooltip from the last rendered frame at most once; if no row was hovered, nothing
     * is drawn.
     */
    public static void displayTooltip() {
        if (tooltip != null) {
            tooltip.run();
            tooltip = null;
        }
    }

    @OnlyIn(Dist.CLIENT)
    public class Row extends ContainerObjectSelectionList.Entry<Row> {
        private final List<AbstractWidget> widgets;

        private Row(List<AbstractWidget> widgetsIn) {
            this.widgets = widgetsIn;
        }

        public Row(IOption option) {
            // The y of 0 is replaced by the row's y on every render.
            this(ImmutableList.of(option.createButton(Minecraft.m_91087_().m_91268_().m_85445_() / 2 - 95, 0, CustomOptionsRowList.this.m_5759_())));
        }

        @Override
        public void m_6311_(GuiGraphics guiGraphics, int index, int y, int x, int width, int height, int mouseX, int mouseY, boolean isHover, float partialTicks) {
            widgets.forEach(widget -> {
                // Height is forced to 14 each frame, whatever item height the list was given.
                widget.m_253211_(y);
                widget.setHeight(14);
                // Mouse bounds are half-open: the left and top edges count as inside, the right
                // and bottom edges do not.
                boolean isHovered = this.m_93696_() && Minecraft.m_91087_().m_264529_().m_264505_() || mouseX >= widget.m_252754_() && mouseY >= widget.m_252907_() && mouseX < widget.m_252754_() + widget.m_5711_() && mouseY < widget.m_252907_() + widget.m_93694_();
                Helper.fillGradient(guiGraphics.m_280168_().m_85850_().m_252922_(), widget.m_252754_() + 1, widget.m_252907_() + 1, widget.m_252754_() + widget.m_5711_() - 2, widget.m_252907_() + widget.m_93694_() - 2, isHovered ? -14668449 : 0x70000000, isHovered ? -14668449 : 0x30000000, -50, true);
                float alpha = 1.0f;
                // Inactive widgets use 0x00000000, and ORing alpha 1.0 (255 in the top byte) makes
                // that opaque black.
                FontHelper.drawCenteredFantasy(guiGraphics, Minecraft.m_91087_().f_91062_, Component.m_237113_(Helper.capitalizeWord(widget.m_6035_().getString())), widget.m_252754_() + widget.m_5711_() / 2f, widget.m_252907_() + (widget.m_93694_() - 8) / 2f, (widget.f_93623_ ? isHovered ? 0xFFFFF8AD : 0xFFFFFFFF : 0x00000000) | Mth.m_14167_(alpha * 255.0F) << 24);
                if (isHovered) {
                    // Each hovered widget replaces the static closure, so the last one rendered in
                    // a frame wins.
                    tooltip = () -> {
                        Minecraft mc = Minecraft.m_91087_();
                        // The key uses the message text before the first colon, for example "Foo:
                        // on" gives tombstone.config.Foo.tooltip; without a colon the whole text
                        // is used.
                        Component info = Component.m_237115_("tombstone.config." + widget.m_6035_().getString().split(":")[0] + ".tooltip").m_6270_(StyleType.TOOLTIP_HOVER);
                        int start = widget.m_252754_() + widget.m_5711_();
                        // Width is text width plus 4, capped to end 4 pixels before the screen
                        // edge: text 120, screen 400, start 300 gives min(124, 96) = 96, so the
                        // text wraps.
                        int boxWidth = Math.min(mc.f_91062_.m_92852_(info) + 4, mc.m_91268_().m_85445_() - start - 4);
                        this.drawInBox(guiGraphics, FontHelper.withFantasyFont(info), start, widget.m_252907_() + widget.m_93694_() / 2, boxWidth, mc.f_91062_);
                    };
                }
            });
        }

        private void drawInBox(GuiGraphics guiGraphics, Component content, int x, int y, int boxWidth, Font font) {
            List<FormattedCharSequence> toDisplay = font.m_92923_(content, boxWidth);
            // Two wrapped lines at line height 9 give a height of 20, so startY is y - 10,
            // centered on the widget.
            int boxHeight = font.f_92714_ * toDisplay.size() + 2;
            int startY = y - boxHeight / 2;
            guiGraphics.m_280509_(x - 1, startY - 1, x + boxWidth + 1, startY + boxHeight + 1, -14668449);
            guiGraphics.m_280509_(x, startY, x + boxWidth, startY + boxHeight, 0x80000000);
            for (int i = 0; i < toDisplay.size(); i++) {
                FormattedCharSequence sequence = toDisplay.get(i);
                FontHelper.drawCentered(guiGraphics, font, sequence, x + boxWidth / 2f, startY + 2 + i * font.f_92714_, 0xFFFFF8AD);
            }
        }

        @Override
        public List<? extends GuiEventListener> m_6702_() {
            // The same widget list serves both input events and narration.
            return this.widgets;
        }

        @Override
        public List<? extends NarratableEntry> m_142437_() {
            return this.widgets;
        }
    }

    @Override
    public void show() {
        this.active = true;
        for (Row row : this.m_6702_()) {
            for (AbstractWidget widget : row.widgets) {
                // Null widgets are skipped so toggling never throws on them.
                if (widget != null) {
                    widget.f_93624_ = true;
                    widget.f_93623_ = true;
                }
            }
        }
    }

    @Override
    public void hide() {
        this.active = false;
        for (Row row : this.m_6702_()) {
            for (AbstractWidget widget : row.widgets) {
                if (widget != null) {
                    widget.f_93624_ = false;
                    widget.f_93623_ = false;
                }
            }
        }
    }
}
