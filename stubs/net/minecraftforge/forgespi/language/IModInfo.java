// Stand-in for Forge's IModInfo: the id and display name of a loaded mod.
package net.minecraftforge.forgespi.language;

public record IModInfo(String getModId, String getDisplayName) {
}
