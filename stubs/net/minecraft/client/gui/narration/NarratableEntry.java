// Stand-in for net.minecraft.client.gui.narration.NarratableEntry: only the members this mod calls.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
