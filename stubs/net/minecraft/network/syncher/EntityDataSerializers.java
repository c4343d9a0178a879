// Stand-in for net.minecraft.network.syncher.EntityDataSerializers: only the members this mod calls.
package net.minecraft.network.syncher;

public class EntityDataSerializers<T> {
    public static final EntityDataSerializers<Byte> f_135027_ = new EntityDataSerializers<>();
    public static final EntityDataSerializers<Integer> f_135028_ = new EntityDataSerializers<>();
}
