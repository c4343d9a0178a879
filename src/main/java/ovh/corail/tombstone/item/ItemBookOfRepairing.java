/*
 * Repairs the item a player holds when a book of repairing is consumed as a soul-consuming spell
 * at a grave. setEnchant first rejects a spell stack that is not this item and a held stack that
 * fails the m_41619_ or m_41768_ checks. Otherwise it works out a new "RepairCost" value from
 * m_41788_ and the enchantment count, then writes or clears that value and removes the "Damage"
 * key. It uses one book, fires the USE_REPAIRING trigger and returns success.
 */
package ovh.corail.tombstone.item;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

import ovh.corail.tombstone.api.capability.ISoulConsumer;
import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.registry.ModTriggers;

public class ItemBookOfRepairing extends ItemBook {
    /**
     * The item exists only while the allowBookOfRepairing config flag is on, since its getter is
     * passed as the enabled supplier.
     */
    public ItemBookOfRepairing() {
        super("book_of_repairing", SharedConfigTombstone.allowed_magic_items.allowBookOfRepairing::get);
        withDefaultInfo().withBetaInfo();
    }

    @Override
    public ISoulConsumer.ConsumeResult setEnchant(Level level, BlockPos gravePos, ServerPlayer player, ItemStack spellItem, int soulStrength) {
        // Only this exact item can drive the repair, so a different spell item gets the failure
        // message and nothing is changed or used.
        if (spellItem.m_41720_() != this) {
            return ConsumeResult.fail(LangKey.MESSAGE_REPAIRING_FAILED.getText());
        }
        ItemStack itemstack = player.m_21205_();
        // Failing here returns before any change, so the held item keeps its tags and the book is
        // not used.
        if (itemstack.m_41619_() || !itemstack.m_41768_()) {
            return ConsumeResult.fail(LangKey.MESSAGE_REPAIRING_FAILED.getText());
        }
        // The starting cost is 1 when m_41788_ holds for the held stack and 0 otherwise.
        int cost = itemstack.m_41788_() ? 1 : 0;
        Map<Enchantment, Integer> enchantments = getDeserializedEnchantments(itemstack);
        // Five or fewer enchantments add nothing. Above five, each pass adds AnvilMenu.m_39025_ of
        // the running cost, so the total compounds, with one pass per enchantment.
        if (enchantments.size() > 5) {
            for (int i = 0; i < enchantments.size(); ++i) {
                cost += AnvilMenu.m_39025_(cost);
            }
        }
        // A cost of 0 clears the key. A non-zero cost is written only when it is below the current
        // m_41610_ value, so this path never raises an existing cost.
        if (cost == 0) {
            itemstack.m_41749_("RepairCost");
        } else if (cost < itemstack.m_41610_()) {
            itemstack.m_41742_(cost);
        }
        // The "Damage" key is removed whatever the cost was.
        itemstack.m_41749_("Damage");
        // The book is used up only after every check has passed.
        spellItem.m_41774_(1);
        ModTriggers.USE_REPAIRING.trigger(player);
        return ConsumeResult.success(LangKey.MESSAGE_REPAIRING_SUCCESS.getText(), 1);
    }
}
