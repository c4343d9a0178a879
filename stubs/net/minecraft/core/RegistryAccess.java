// Stand-in for net.minecraft.core.RegistryAccess: only the members this mod calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    public <T> Registry<T> m_175515_(ResourceKey<? extends Registry<T>> key) {
        return Registry.of(key);
    }
}
