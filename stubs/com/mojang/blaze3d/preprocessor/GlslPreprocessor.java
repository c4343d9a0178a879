// Stand-in for com.mojang.blaze3d.preprocessor.GlslPreprocessor: only the members this mod calls.
package com.mojang.blaze3d.preprocessor;

public abstract class GlslPreprocessor {
}
