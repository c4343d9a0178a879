// Stand-in for net.minecraft.client.renderer.texture.TextureAtlasSprite: only the members this mod calls.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.vertex.VertexConsumer;

public class TextureAtlasSprite {
    public VertexConsumer m_118381_(VertexConsumer consumer) {
        return consumer;
    }
}
