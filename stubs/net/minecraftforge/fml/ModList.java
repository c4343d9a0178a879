// Stand-in for Forge's ModList: the mods the loader found (the game, this mod, and each other mod whose stand-in is on the class path).
package net.minecraftforge.fml;

import net.minecraftforge.forgespi.language.IModInfo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    public void add(String modId, String displayName) {
        this.mods.put(modId, new ModContainer(new IModInfo(modId, displayName)));
    }

    public boolean isLoaded(String modId) {
        return this.mods.containsKey(modId);
    }

    public Optional<ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(this.mods.get(modId));
    }
}
