// Stand-in for mezz.jei.api.gui.drawable.IDrawableBuilder: only the members this mod calls.
package mezz.jei.api.gui.drawable;

import net.minecraft.resources.ResourceLocation;

public class IDrawableBuilder {
    private final ResourceLocation texture;
    private int width, height;

    /**
     * Unlike JEI's, takes no u and v texture offsets.
     */
    public IDrawableBuilder(ResourceLocation texture, int width, int height) {
        this.texture = texture;
        this.width = width;
        this.height = height;
    }

    public IDrawableBuilder addPadding(int top, int bottom, int left, int right) {
        width += left + right;
        height += top + bottom;
        return this;
    }

    public IDrawable build() {
        return new IDrawable(texture, width, height);
    }
}
