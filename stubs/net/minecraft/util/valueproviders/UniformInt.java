// Stand-in for net.minecraft.util.valueproviders.UniformInt: only the members this mod calls.
package net.minecraft.util.valueproviders;

public class UniformInt {
    private final int min;
    private final int max;

    private UniformInt(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public static UniformInt m_146622_(int min, int max) {
        return new UniformInt(min, max);
    }
}
