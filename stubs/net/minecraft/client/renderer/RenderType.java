// Stand-in for net.minecraft.client.renderer.RenderType: only the members this mod calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    public static RenderType m_110431_(ResourceLocation texture) {
        return new RenderType();
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return new RenderType();
    }
}
