// Stand-in for net.minecraftforge.common.capabilities.Capability: only the members this mod calls.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.LazyOptional;

public class Capability<T> {
    boolean registered;

    public <R> LazyOptional<R> orEmpty(Capability<R> toCheck, LazyOptional<T> inst) {
        return registered && this == toCheck ? inst.cast() : LazyOptional.empty();
    }
}
