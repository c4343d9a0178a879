// Stand-in for com.mojang.blaze3d.shaders.Program: only the members this mod calls; it keeps the last compiled source.
package com.mojang.blaze3d.shaders;

import com.mojang.blaze3d.preprocessor.GlslPreprocessor;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.apache.commons.io.IOUtils;

public class Program {
    public static String lastSource;

    public static int compileShaderInternal(Type type, String name, InputStream source, String sourceName, GlslPreprocessor preprocessor) throws IOException {
        lastSource = IOUtils.toString(source, StandardCharsets.UTF_8);
        return lastSource.hashCode();
    }

    public enum Type {
        VERTEX, FRAGMENT
    }
}
