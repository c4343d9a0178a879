package ovh.corail.tombstone.helper;

import net.minecraft.world.item.ItemStack;

/**
 * The name engraved on a stack (grave plate, graves, tablets) lives in its tag.
 */
public final class EngravableHelper {
    private static final String ENGRAVED_NAME = "engraved_name";

    public static boolean isEngraved(ItemStack stack) {
        return !getEngravedName(stack).isEmpty();
    }

    public static String getEngravedName(ItemStack stack) {
        return stack.m_41782_() ? stack.m_41783_().m_128461_(ENGRAVED_NAME) : "";
    }

    public static ItemStack setEngravedName(ItemStack stack, String name) {
        stack.m_41784_().m_128359_(ENGRAVED_NAME, name);
        return stack;
    }
}
