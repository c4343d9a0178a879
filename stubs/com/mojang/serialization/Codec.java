// Stand-in for DataFixerUpper's Codec: turns a value into the format of a DynamicOps and back.
package com.mojang.serialization;

public interface Codec<A> {
    <T> T encodeStart(DynamicOps<T> ops, A input);

    <T> A parse(DynamicOps<T> ops, T input);
}
