/*
 * When the shader compatibility layer reports shaders enabled, patches the source of the fragment
 * program named particles, replacing its alpha-test comparison with a fixed 0.0031 threshold. The
 * HEAD hook sets a static flag from the compile arguments, and the redirect on the
 * IOUtils.toString read consumes it later in the same compile call.
 */
package ovh.corail.tombstone.mixin;

import com.mojang.blaze3d.preprocessor.GlslPreprocessor;
import com.mojang.blaze3d.shaders.Program;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ovh.corail.tombstone.compatibility.CompatibilityOculus;

@Mixin(value = Program.class, priority = 931)
public class ProgramMixin {
    /**
     * Static because the target method is static; it carries the decision from the HEAD hook to
     * the read redirect.
     */
    private static boolean IS_PARTICLE_FRAGMENT = false;

    @Inject(method = "compileShaderInternal", at = @At("HEAD"), require = 0)
    private static void methodCompileShaderInternal(Program.Type type, String name, InputStream source, String sourceName, GlslPreprocessor glslPreprocessor, CallbackInfoReturnable<Integer> callbackInfoReturnable) {
        // Reassigned on every compile, so a flag from an earlier shader cannot carry over.
        IS_PARTICLE_FRAGMENT = CompatibilityOculus.instance.isShaderEnabled() && type == Program.Type.FRAGMENT && "particles".equals(name);
    }

    @Redirect(method = "compileShaderInternal", at = @At(value = "INVOKE", target = "Lorg/apache/commons/io/IOUtils;toString(Ljava/io/InputStream;Ljava/nio/charset/Charset;)Ljava/lang/String;"), require = 0)
    private static String methodCompileShaderInternal(InputStream inputstream, Charset charset) throws IOException {
        // The charset argument is ignored and the stream is always read as UTF-8.
        String source = IOUtils.toString(inputstream, StandardCharsets.UTF_8);
        if (IS_PARTICLE_FRAGMENT) {
            // Reset before patching, so only one source read per flagged compile is changed; a
            // source without the exact text is returned unchanged.
            IS_PARTICLE_FRAGMENT = false;
            if (source != null) {
                return source.replace("iris_FragData0.a > iris_currentAlphaTest", "iris_FragData0.a > 0.0031");
            }
        }
        return source;
    }
}
