// Stand-in for net.minecraftforge.fluids.FluidType: only the members this mod calls.
package net.minecraftforge.fluids;

public class FluidType {
}
