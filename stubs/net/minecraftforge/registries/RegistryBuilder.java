// Stand-in for Forge's RegistryBuilder: names a registry to create.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Keeps only the name, unlike Forge's fuller builder.
 */
public class RegistryBuilder<T> {
    private ResourceKey<Registry<T>> key;

    public RegistryBuilder<T> setName(ResourceLocation name) {
        this.key = ResourceKey.m_135788_(name);
        return this;
    }

    ResourceKey<Registry<T>> key() {
        return this.key;
    }
}
