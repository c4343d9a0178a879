// Stand-in for net.minecraft.client.renderer.Sheets: only the members this mod calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class Sheets {
    public static final ResourceLocation f_265912_ = new ResourceLocation("textures/atlas/armor_trims.png");

    public static RenderType m_266442_() {
        return RenderType.m_110431_(f_265912_);
    }
}
