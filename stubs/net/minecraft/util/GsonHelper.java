// Stand-in for net.minecraft.util.GsonHelper: only the members this mod calls.
package net.minecraft.util;

import com.google.gson.JsonObject;

public class GsonHelper {
    public static int m_13824_(JsonObject json, String key, int defaultValue) {
        return json.has(key) ? json.get(key).getAsInt() : defaultValue;
    }
}
