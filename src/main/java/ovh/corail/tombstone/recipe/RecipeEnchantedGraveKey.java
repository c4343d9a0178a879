/*
 * Produces an enchanted grave key. The grid must hold exactly one grave key that is not yet
 * enchanted, and the output is that key with its enchant flag set. Matching rules and the disabled
 * check are inherited from DisableableShapelessRecipe.
 */
package ovh.corail.tombstone.recipe;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;

import ovh.corail.tombstone.helper.NBTStackHelper;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModSerializers;

public final class RecipeEnchantedGraveKey extends DisableableShapelessRecipe {

    public RecipeEnchantedGraveKey(ShapelessRecipe recipe) {
        super(recipe);
    }

    @Override
    public ItemStack m_5874_(CraftingContainer inv, RegistryAccess registryAccess) {
        ItemStack key = ItemStack.f_41583_;
        // Example: one plain key among other items yields the key with enchant set to true. Two
        // keys, or a key already enchanted, return f_41583_ as soon as they are seen, and a grid
        // with no key also ends in f_41583_.
        for (int i = 0; i < inv.m_6643_(); i++) {
            final ItemStack stack = inv.m_8020_(i);
            if (stack.m_150930_(ModItems.grave_key)) {
                if (!key.m_41619_() || NBTStackHelper.getBoolean(stack, "enchant")) {
                    return ItemStack.f_41583_;
                }
                key = stack;
            }
        }
        // The flag is set on key.m_41777_(), not on the stack held in the grid slot.
        return key.m_41619_() ? ItemStack.f_41583_ : NBTStackHelper.setBoolean(key.m_41777_(), "enchant", true);
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModSerializers.ENCHANTED_GRAVE_KEY;
    }
}
