// Stand-in for net.minecraft.util.Mth: only the members this mod calls.
package net.minecraft.util;

public class Mth {
    public static final float f_144830_ = (float) Math.PI;

    /**
     * Uses Math.sin directly, and cosine uses Math.cos; the game reads sine and cosine from a
     * lookup table, so results can differ slightly.
     */
    public static float m_14031_(float value) {
        return (float) Math.sin(value);
    }

    public static float m_14089_(float value) {
        return (float) Math.cos(value);
    }

    public static double m_14008_(double value, double min, double max) {
        return Math.min(Math.max(value, min), max);
    }

    public static int m_14045_(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static int m_14143_(float value) {
        return (int) Math.floor(value);
    }

    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }

    public static double m_14136_(double y, double x) {
        return Math.atan2(y, x);
    }

    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static int m_14167_(float value) {
        return (int) Math.ceil(value);
    }
}
