// Stand-in for net.minecraft.client.renderer.GameRenderer: only the members this mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

public class GameRenderer {
    private static final ShaderInstance PARTICLE_SHADER = new ShaderInstance(null, "particle", DefaultVertexFormat.f_85813_);
    private static final ShaderInstance POSITION_COLOR_SHADER = new ShaderInstance(null, "position_color", DefaultVertexFormat.f_85815_);

    public static ShaderInstance m_172829_() {
        return PARTICLE_SHADER;
    }

    public static ShaderInstance m_172811_() {
        return POSITION_COLOR_SHADER;
    }
}
