// Stand-in for Forge's ModContainer: a loaded mod with its info.
package net.minecraftforge.fml;

import net.minecraftforge.forgespi.language.IModInfo;

public record ModContainer(IModInfo getModInfo) {
}
