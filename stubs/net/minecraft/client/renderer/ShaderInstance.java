// Stand-in for net.minecraft.client.renderer.ShaderInstance: reads the shader's JSON and programs through the resource provider, compiles nothing.
package net.minecraft.client.renderer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
    public ShaderInstance(ResourceProvider provider, String name, VertexFormat format) throws IOException {
        // the game's own shaders (GameRenderer) come without a provider: the stand-in has none of the game's assets
        if (provider == null) {
            return;
        }
        JsonObject json;
        try (Reader reader = new InputStreamReader(provider.m_215593_(file(name, ".json")).m_215507_(), StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        }
        provider.m_215593_(file(json.get("vertex").getAsString(), ".vsh")).m_215507_().close();
        provider.m_215593_(file(json.get("fragment").getAsString(), ".fsh")).m_215507_().close();
    }

    private static ResourceLocation file(String name, String extension) {
        ResourceLocation id = new ResourceLocation(name);
        return new ResourceLocation(id.m_135827_(), "shaders/core/" + id.m_135815_() + extension);
    }
}
