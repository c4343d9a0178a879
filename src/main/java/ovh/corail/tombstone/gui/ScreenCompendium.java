/*
 * Draws one compendium entry at a time: a title, an optional icon, either paged description lines
 * or a grid of up to six recipes, and a column of links to other entries. Rendering records which
 * link is under the pointer in hoveredInfo, and the mouse handler reads it to switch entries
 * through updateInfoAndButtons. The back, page and tab buttons change currentInfo, currentPage or
 * displayType, then call updateButtons to recompute which page and recipe buttons are shown.
 * updateButtons reads the three button fields, so m_7856_ must create them before its final
 * updateButtons call.
 */
package ovh.corail.tombstone.gui;

import java.net.URI;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.PageButton;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.helper.FontHelper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.TimeHelper;

@OnlyIn(Dist.CLIENT)
public final class ScreenCompendium extends TBScreen {
    /**
     * The entry being shown, always resolved from a label through CompendiumData.getInfo and
     * replaced whole when the player follows a link or goes back.
     */
    private CompendiumData currentInfo;

    enum DisplayType {DESCRIPTION, RECIPE}

    /**
     * Rebuilt on every render pass and null when the pointer is over no link, so a click acts on
     * the link that was under the pointer in the last drawn frame.
     */
    @Nullable
    private CompendiumData.CompendiumLabel hoveredInfo = null;
    /**
     * Zero-based page index; the header shows it plus one.
     */
    private int currentPage = 0;
    private Button previousPage;
    private Button nextPage;
    private Button showRecipe;
    private DisplayType displayType = DisplayType.DESCRIPTION;
    /**
     * World tick before which the support button ignores presses; starting at 0 lets the first
     * press through.
     */
    private long delay = 0L;

    ScreenCompendium() {
        this(CompendiumData.CompendiumLabel.COMPENDIUM);
    }

    public ScreenCompendium(CompendiumData.CompendiumLabel currentInfo) {
        super(LangKey.MESSAGE_COMPENDIUM.getText());
        this.currentInfo = CompendiumData.getInfo(currentInfo);
    }

    @Override
    public void m_7856_() {
        super.m_7856_();
        // On the index entry this calls m_6915_ on the player; on any other entry it returns to
        // the index label.
        this.m_142416_(new CustomButton(this.halfWidth - 35, this.guiBottom - 25, 70, 15, LangKey.MESSAGE_BACK.getText(), pressable -> {
            if (this.currentInfo.isIndex()) {
                this.getThePlayer().m_6915_();
            } else {
                this.updateInfoAndButtons(CompendiumData.CompendiumLabel.COMPENDIUM);
            }
        }));
        // Both page buttons pass currentPage plus or minus one, and changePage drops targets out
        // of range.
        this.m_142416_(this.previousPage = new PageButton(this.halfWidth - 23 - 65, this.guiBottom - 25, false, pressable -> this.changePage(this.currentPage - 1), true));
        this.m_142416_(this.nextPage = new PageButton(this.halfWidth + 65, this.guiBottom - 25, true, pressable -> this.changePage(this.currentPage + 1), true));
        // Pressing the tab that is already selected does nothing; the supplier compares
        // displayType, so it yields true only for the current tab.
        this.m_142416_(new CustomButton(this.halfWidth - PANEL_WIDTH / 4 - 35, this.guiTop + 34, 70, 15, LangKey.MESSAGE_DESCRIPTION.getText(), pressable -> {
            if (this.displayType != DisplayType.DESCRIPTION) {
                this.displayType = DisplayType.DESCRIPTION;
                this.updateButtons();
            }
        }, () -> this.displayType == DisplayType.DESCRIPTION));
        this.m_142416_(this.showRecipe = new CustomButton(this.halfWidth + PANEL_WIDTH / 4 - 35, this.guiTop + 34, 70, 15, LangKey.MESSAGE_RECIPE.getText(), pressable -> {
            if (this.displayType != DisplayType.RECIPE) {
                this.displayType = DisplayType.RECIPE;
                this.updateButtons();
            }
        }, () -> this.displayType == DisplayType.RECIPE));
        this.m_142416_(new CustomButton(this.guiLeft + PANEL_WIDTH + 5, this.guiTop + 20, 90, 11, Component.m_237113_("Support the author"), pressable -> {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            if (level != null) {
                long worldTick = TimeHelper.worldTicks(level);
                // the link can only be opened once every 100 ticks
                if (this.delay <= worldTick) {
                    try {
                        // The delay is set before the link is opened, so even a failed attempt
                        // waits 100 ticks: a press at tick 500 blocks further presses until tick
                        // 600.
                        this.delay = worldTick + 100;
                        Util.m_137581_().m_137648_(new URI("https://donate.example/author"));
                    } catch (Throwable t) {
                        // Any throwable clears the button's f_93623_ flag, the same flag
                        // updateButtons sets on the page and recipe buttons.
                        pressable.f_93623_ = false;
                    }
                }
            }
        }, () -> true));
        // Runs last because it reads previousPage, nextPage and showRecipe, which are only
        // assigned above.
        this.updateButtons();
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int mouseButton) {
        // Only mouse button 0 over a link is taken here, and it consumes the click; anything else
        // goes to the parent handler.
        if (mouseButton == 0 && this.hoveredInfo != null) {
            this.updateInfoAndButtons(this.hoveredInfo);
            return true;
        }
        return super.m_6375_(mouseX, mouseY, mouseButton);
    }

    private void changePage(int pageNum) {
        // With getPageMax 3, pages 0 to 2 are accepted and 3 or -1 are ignored.
        if (pageNum >= 0 && pageNum < this.currentInfo.getPageMax()) {
            this.currentPage = pageNum;
            this.updateButtons();
        }
    }

    private void updateInfoAndButtons(CompendiumData.CompendiumLabel info) {
        this.currentInfo = CompendiumData.getInfo(info);
        // Page and tab are reset because the new entry may have fewer pages or no recipes.
        this.currentPage = 0;
        this.displayType = DisplayType.DESCRIPTION;
        this.updateButtons();
    }

    private void updateButtons() {
        // Both flags get the same value, and page buttons only appear in description mode; on page
        // 0 of 3 previous is hidden and next shown, on page 2 only previous.
        this.previousPage.f_93623_ = this.previousPage.f_93624_ = this.displayType == DisplayType.DESCRIPTION && this.currentPage > 0;
        this.nextPage.f_93623_ = this.nextPage.f_93624_ = this.displayType == DisplayType.DESCRIPTION && this.currentPage < this.currentInfo.getPageMax() - 1;
        // The recipe tab is shown only when the entry has recipes; displayType itself is not
        // changed here.
        this.showRecipe.f_93623_ = this.showRecipe.f_93624_ = !this.currentInfo.getRecipes().isEmpty();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        // The header band's height follows the font line height so the title always fits.
        guiGraphics.m_280509_(this.guiLeft + 5, this.guiTop + 5, this.guiLeft + PANEL_WIDTH - 5, this.guiTop + 20 + this.f_96547_.f_92710_, 0x55000000);
        FontHelper.drawCentered(guiGraphics, this.f_96547_, this.currentInfo.getTitle(), this.halfWidth, this.guiTop + 15, 0xffffffff);
        // The index entry has no page counter.
        if (!this.currentInfo.isIndex()) {
            FontHelper.drawFantasy(guiGraphics, this.f_96547_, Component.m_237113_((this.currentPage + 1) + "/" + this.currentInfo.getPageMax()), this.guiLeft + PANEL_WIDTH - 30, this.guiTop + 8, 0xffffffff);
        }
        if (!this.currentInfo.getIcon().m_41619_()) {
            guiGraphics.m_280509_(this.guiLeft + 8, this.guiTop + 8, this.guiLeft + 26, this.guiTop + 26, 0x10ffffff);
            guiGraphics.m_280163_(FRAME, this.guiLeft + 7, this.guiTop + 7, 0, 0,21, 21, 21, 21);
            guiGraphics.m_280480_(this.currentInfo.getIcon(), this.guiLeft + 9, this.guiTop + 9);
        }
        if (this.displayType == DisplayType.RECIPE) {
            guiGraphics.m_280509_(this.guiLeft + 5, this.guiTop + 55, this.guiRight - 5, this.guiBottom - 30, 0x55000000);
            List<CompendiumData.CompendiumRecipe> recipes = this.currentInfo.getRecipes();
            // Recipes fill a three-column grid with 70-pixel steps: index 4 lands in column 1, row
            // 1, at guiLeft + 90 and guiTop + 135.
            for (int recipeIndex = 0; recipeIndex < Math.min(recipes.size(), 6); recipeIndex++) {
                CompendiumData.CompendiumRecipe recipe = recipes.get(recipeIndex);
                recipe.render(guiGraphics, this.guiLeft + 20 + (recipeIndex % 3 * 70), this.guiTop + 65 + (recipeIndex / 3 * 70));
            }
        } else {
            this.drawDescription(guiGraphics);
        }
        int minX = this.guiLeft + PANEL_WIDTH + 5;
        int minY = this.guiTop + 40;
        // Cleared first so a link from an earlier frame or entry can't still be clicked.
        this.hoveredInfo = null;
        for (CompendiumData.CompendiumLabel link : this.currentInfo.getLinks()) {
            int maxX = minX + this.f_96547_.m_92852_(link.getTitle());
            int maxY = minY + this.f_96547_.f_92710_;
            boolean isHovered = false;
            // The hit box spans the title width and one line height, edges included; only the
            // first match is highlighted.
            if (this.hoveredInfo == null && mouseX >= minX && mouseX <= maxX && mouseY >= minY && mouseY <= maxY) {
                this.hoveredInfo = link;
                isHovered = true;
            }
            guiGraphics.m_280430_(this.f_96547_, link.getTitle(), minX, minY + 1, isHovered ? 0xFFFFF8AD : 0xFFFFFFFF);
            // Each link starts one pixel below the previous one.
            minY = maxY + 1;
        }
        // Called last so the buttons are drawn over the panel.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    private void drawDescription(GuiGraphics guiGraphics) {
        int minX = this.guiLeft + 10;
        int minY = this.guiTop + 60;
        List<FormattedCharSequence> lines = this.currentInfo.getPage(this.currentPage);
        // The backdrop grows with the page: each line takes font height plus one pixel, with 5
        // pixels of padding above and below.
        guiGraphics.m_280509_(minX - 5, minY - 5, this.guiLeft + PANEL_WIDTH - 5, minY + 5 + (this.f_96547_.f_92710_ + 1) * lines.size(), 0x55000000);
        for (int i = 0; i < lines.size(); i++) {
            FormattedCharSequence line = lines.get(i);
            guiGraphics.m_280648_(this.f_96547_, line, minX, minY + 2 + (i * (this.f_96547_.f_92710_ + 1)), 0xffffffff);
        }
    }
}
