// Stand-in for net.minecraft.core.Holder: a reference to a registry entry.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T m_203334_();

    static <T> Holder<T> m_205709_(T value) {
        return () -> value;
    }

    record Reference<T>(ResourceKey<T> key, T m_203334_) implements Holder<T> {
    }
}
