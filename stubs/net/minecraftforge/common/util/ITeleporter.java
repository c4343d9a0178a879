// Stand-in for net.minecraftforge.common.util.ITeleporter: only the members this mod calls.
package net.minecraftforge.common.util;

public interface ITeleporter {
}
