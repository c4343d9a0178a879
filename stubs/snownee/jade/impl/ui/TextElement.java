// Stand-in for snownee.jade.impl.ui.TextElement: only the members this mod calls.
package snownee.jade.impl.ui;

import net.minecraft.network.chat.Component;
import snownee.jade.api.ui.IElement;

public class TextElement extends IElement {
    public final Component text;

    public TextElement(Component text) {
        this.text = text;
    }
}
