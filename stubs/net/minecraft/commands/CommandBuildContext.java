// Stand-in for net.minecraft.commands.CommandBuildContext: only the members this mod calls.
package net.minecraft.commands;

public class CommandBuildContext {
}
