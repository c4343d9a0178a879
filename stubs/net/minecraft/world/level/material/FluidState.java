// Stand-in for net.minecraft.world.level.material.FluidState: only the members this mod calls.
package net.minecraft.world.level.material;

public class FluidState {
    private final Fluid type;

    FluidState(Fluid type) {
        this.type = type;
    }

    public Fluid m_76152_() {
        return type;
    }

    public boolean m_192917_(Fluid fluid) {
        return type == fluid;
    }

    public boolean m_76178_() {
        return type == Fluids.f_76191_;
    }
}
