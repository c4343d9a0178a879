package ovh.corail.tombstone.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import ovh.corail.tombstone.registry.ModItems;

/**
 * An icon item for advancements and pages, never obtained in game (one per IconType).
 */
public class ItemAdvancement extends Item {
    public enum IconType {
        FIRST_KNOWLEDGE, COMBINATION, TELEPORT_TO_GRAVE, REVIVE, CANCEL_GHOSTLY_SHAPE, GHOST, ACTIVATE_MAGIC_ITEM, LANTERN, SOUL_LANTERN;

        public ItemStack getItemStack() {
            return new ItemStack(ModItems.advancement.get(this));
        }
    }

    public ItemAdvancement() {
        super(new Item.Properties().m_41487_(1));
    }
}
