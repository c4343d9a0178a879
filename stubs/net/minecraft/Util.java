// Stand-in for net.minecraft.Util: only the members this mod calls.
package net.minecraft;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class Util {
    private static final OS OS = new OS();

    public static OS m_137581_() {
        return OS;
    }

    public static class OS {
        public final List<URI> opened = new ArrayList<>();

        public void m_137648_(URI uri) {
            opened.add(uri);
        }
    }
}
