/*
 * Tooltip image for one simple combination: the first stack cycles through an item tag and the
 * second is a fresh grave plate engraved with a fixed name. Title, title colour and border colour
 * are constants.
 */
package ovh.corail.tombstone.combine;

import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import ovh.corail.tombstone.helper.EngravableHelper;
import ovh.corail.tombstone.registry.ModItems;

/**
 * Shows the ingredient that engraves a blank grave plate in an anvil, and the engraved plate.
 */
public class TooltipEngravable implements TooltipComponent, ITooltipCombineSimple {
    private final CyclableIngredient ingredient;

    public TooltipEngravable(TagKey<Item> tagKey) {
        // The tag is wrapped once, so the cycling state lives as long as this tooltip image.
        this.ingredient = new CyclableIngredient(tagKey);
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("tombstone.tooltip.engravable");
    }

    @Override
    public int getTitleColor() {
        return 0xFFC0C0C0;
    }

    @Override
    public int getBorderColor() {
        return 0xFF404040;
    }

    @Override
    public ItemStack getFirstStack() {
        // Read from the cycling ingredient on each call, so the stack shown changes over time.
        return ingredient.get();
    }

    @Override
    public ItemStack getSecondStack() {
        // Built anew on each call; the engraved name is the literal "Unknown", not a translated
        // text.
        return EngravableHelper.setEngravedName(new ItemStack(ModItems.grave_plate), "Unknown");
    }
}
