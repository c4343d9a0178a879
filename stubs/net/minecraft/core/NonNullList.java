// Stand-in for net.minecraft.core.NonNullList: only the members this mod calls.
package net.minecraft.core;

import java.util.ArrayList;

public class NonNullList<T> extends ArrayList<T> {
    public static <E> NonNullList<E> m_122779_() {
        return new NonNullList<>();
    }
}
