// Stand-in for snownee.jade.api.ui.IElement: only the members this mod calls.
package snownee.jade.api.ui;

import net.minecraft.world.phys.Vec2;

public class IElement {
    public Vec2 translation;

    public IElement translate(Vec2 translation) {
        this.translation = translation;
        return this;
    }

    public enum Align {
        LEFT
    }
}
