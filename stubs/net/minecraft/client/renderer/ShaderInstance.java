// Stand-in for net.minecraft.client.renderer.ShaderInstance: only the members this mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
    public ShaderInstance(ResourceProvider provider, String name, VertexFormat format) {
    }
}
