package ovh.corail.tombstone.gui;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * One line of a config list: builds the widget that shows and changes the option.
 */
@OnlyIn(Dist.CLIENT)
public interface IOption {
    AbstractWidget createButton(int x, int y, int width);
}
