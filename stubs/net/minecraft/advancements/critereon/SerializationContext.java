// Stand-in for net.minecraft.advancements.critereon.SerializationContext: only the members this mod calls.
package net.minecraft.advancements.critereon;

public class SerializationContext {
}
