// Stand-in for DataFixerUpper's DynamicOps: the format (e.g. NBT) a Codec reads and writes.
package com.mojang.serialization;

public interface DynamicOps<T> {
}
