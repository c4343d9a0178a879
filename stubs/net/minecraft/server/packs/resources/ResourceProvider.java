// Stand-in for net.minecraft.server.packs.resources.ResourceProvider: only the members this mod calls.
package net.minecraft.server.packs.resources;

public interface ResourceProvider {
}
