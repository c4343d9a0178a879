// Stand-in for net.minecraft.client.renderer.GameRenderer: only the members this mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.io.UncheckedIOException;

public class GameRenderer {
    private static final ShaderInstance PARTICLE_SHADER = shader("particle", DefaultVertexFormat.f_85813_);
    private static final ShaderInstance POSITION_COLOR_SHADER = shader("position_color", DefaultVertexFormat.f_85815_);

    /**
     * No provider is passed, so no shader file is read; the game loads its shaders from resources.
     */
    private static ShaderInstance shader(String name, VertexFormat format) {
        try {
            return new ShaderInstance(null, name, format);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static ShaderInstance m_172829_() {
        return PARTICLE_SHADER;
    }

    public static ShaderInstance m_172811_() {
        return POSITION_COLOR_SHADER;
    }
}
