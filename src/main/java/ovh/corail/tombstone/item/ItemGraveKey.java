/*
 * Makes a single grave key whose NBT stores the grave's location and an "enchant" flag. The
 * tooltip shows the distance to the grave. Right-clicking grave dust onto an unenchanted key
 * yields a copy with the flag set, and getCombineRecipes describes the same combination as a
 * recipe. The enchant flag drives both the glint and the display name.
 */
package ovh.corail.tombstone.item;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import ovh.corail.tombstone.combine.CombineRecipe;
import ovh.corail.tombstone.combine.CombineUpgrade;
import ovh.corail.tombstone.combine.TooltipCombineUpgrade;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.helper.NBTStackHelper;
import ovh.corail.tombstone.registry.ModItems;

/**
 * Key of a player's grave, holding its location. Grave dust combined onto it enchants it.
 */
public class ItemGraveKey extends ItemGeneric {
    private static final String TOMB_POS_NBT_LOCATION = "tomb_pos";

    public ItemGraveKey() {
        super("grave_key", getBuilder().m_41487_(1));
        withCombineInfo();
    }

    public Location getTombPos(ItemStack stack) {
        // A stack of another item gives Location.ORIGIN, which addItemDistance skips.
        return stack.m_150930_(this) ? NBTStackHelper.getLocation(stack, TOMB_POS_NBT_LOCATION) : Location.ORIGIN;
    }

    public ItemStack setTombPos(ItemStack stack, Location location) {
        return NBTStackHelper.setLocation(stack, TOMB_POS_NBT_LOCATION, location);
    }

    public boolean isEnchanted(ItemStack stack) {
        return stack.m_150930_(this) && NBTStackHelper.getBoolean(stack, "enchant");
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Replaces ItemGeneric's glint rule entirely: only the enchant flag counts.
        return isEnchanted(stack);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        final Component name = super.m_7626_(stack);
        return isEnchanted(stack) ? LangKey.MESSAGE_ENCHANTED_ITEM.getText(name) : name;
    }

    @Override
    protected void addTooltipInfo(ItemStack stack, Level level, List<Component> tooltip) {
        // Default info is never turned on for the key, so the description is added here directly;
        // the parent then adds only the combine line.
        addItemDesc(tooltip);
        addItemDistance(tooltip, getTombPos(stack));
        super.addTooltipInfo(stack, level, tooltip);
    }

    private CombineUpgrade getUpgrade(ItemStack stack) {
        // The second argument carries the key's current enchant state; the click handler refuses
        // the upgrade when it reports shaded.
        return new CombineUpgrade(new ItemStack(ModItems.grave_dust), isEnchanted(stack));
    }

    public List<CombineRecipe> getCombineRecipes() {
        // The recipe's supplier builds a new enchanted key that has no stored location, unlike the
        // inventory combination.
        return List.of(new CombineRecipe(Ingredient.m_43929_(this), Ingredient.m_43929_(ModItems.grave_dust), () -> NBTStackHelper.setBoolean(new ItemStack(this), "enchant", true)));
    }

    @Override
    public Optional<TooltipComponent> m_142422_(ItemStack stack) {
        return Optional.of(new TooltipCombineUpgrade(new CombineUpgrade[] { getUpgrade(stack) }));
    }

    @Override
    public boolean m_142305_(ItemStack stack, ItemStack added, Slot slot, ClickAction action, Player player, SlotAccess slotAccess) {
        final CombineUpgrade upgrade = getUpgrade(stack);
        // The result is a copy of the clicked key with the flag set, so its stored grave location
        // is kept; combine then spends the dust and the old key.
        return combine(stack, added, slot, action, player, !upgrade.shaded() && upgrade.isIngredient(added) ? NBTStackHelper.setBoolean(stack.m_41777_(), "enchant", true) : null);
    }
}
