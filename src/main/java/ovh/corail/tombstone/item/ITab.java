package ovh.corail.tombstone.item;

import net.minecraft.world.item.CreativeModeTab;

/**
 * An item that adds its own stacks to the mod's creative tab.
 */
public interface ITab {
    void fillItemCategory(CreativeModeTab.Output output);
}
