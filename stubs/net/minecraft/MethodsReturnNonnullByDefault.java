// Stand-in for net.minecraft.MethodsReturnNonnullByDefault: only the members this mod calls.
package net.minecraft;

public @interface MethodsReturnNonnullByDefault {
}
