package ovh.corail.tombstone.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Base of the mod's screens: a panel 230 px wide and 225 px high centred on the screen, whose
 * bounds are known once the screen is initialised.
 */
@OnlyIn(Dist.CLIENT)
public abstract class TBScreen extends Screen {
    /**
     * A 21×21 frame drawn around an icon.
     */
    static final ResourceLocation FRAME = new ResourceLocation("tombstone", "textures/gui/frame.png");
    protected static final int PANEL_WIDTH = 230;
    private static final int PANEL_HEIGHT = 225;
    protected int halfWidth;
    protected int guiLeft;
    protected int guiTop;
    protected int guiRight;
    protected int guiBottom;

    protected TBScreen(Component title) {
        super(title);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.halfWidth = this.f_96543_ / 2;
        this.guiLeft = this.halfWidth - PANEL_WIDTH / 2;
        this.guiRight = this.guiLeft + PANEL_WIDTH;
        this.guiTop = (this.f_96544_ - PANEL_HEIGHT) / 2;
        this.guiBottom = this.guiTop + PANEL_HEIGHT;
    }

    protected Player getThePlayer() {
        return Minecraft.m_91087_().f_91074_;
    }
}
