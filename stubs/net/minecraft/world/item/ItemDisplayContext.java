// Stand-in for net.minecraft.world.item.ItemDisplayContext: only the members this mod calls.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND, HEAD
}
