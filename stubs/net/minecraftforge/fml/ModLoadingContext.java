// Stand-in for Forge's ModLoadingContext: takes the mod's config specs.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

import java.util.EnumMap;
import java.util.Map;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    public final Map<ModConfig.Type, ForgeConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /**
     * Only keeps the spec by type, where Forge also builds the mod's config file.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        this.configs.put(type, spec);
    }
}
