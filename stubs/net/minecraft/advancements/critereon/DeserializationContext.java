// Stand-in for the game's DeserializationContext: passed to a trigger when it reads a criterion.
package net.minecraft.advancements.critereon;

public class DeserializationContext {
}
