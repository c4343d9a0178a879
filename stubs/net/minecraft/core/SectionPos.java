// Stand-in for net.minecraft.core.SectionPos: only the members this mod calls.
package net.minecraft.core;

public class SectionPos {
    public static int m_123171_(int blockCoord) {
        return blockCoord >> 4;
    }
}
