// Stand-in for net.minecraftforge.common.ToolAction: only the members this mod calls.
package net.minecraftforge.common;

public record ToolAction(String name) {
}
