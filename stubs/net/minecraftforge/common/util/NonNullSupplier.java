// Stand-in for net.minecraftforge.common.util.NonNullSupplier: only the members this mod calls.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}
