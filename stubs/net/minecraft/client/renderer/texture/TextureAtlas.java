// Stand-in for net.minecraft.client.renderer.texture.TextureAtlas: only the members this mod calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    public TextureAtlasSprite m_118316_(ResourceLocation name) {
        return new TextureAtlasSprite();
    }
}
