// Stand-in for top.theillusivec4.curios.api.CuriosApi: only the members this mod calls.
package top.theillusivec4.curios.api;

import top.theillusivec4.curios.api.type.util.ICuriosHelper;

public final class CuriosApi {
    private static final ICuriosHelper CURIOS_HELPER = new ICuriosHelper();

    public static ICuriosHelper getCuriosHelper() {
        return CURIOS_HELPER;
    }
}
