/*
 * A poppet that stores each protection as a boolean in its data under "protection_" plus the
 * lowercased constant. The tooltip lists the protections held. The tooltip image pairs each
 * protection's ingredient tag with whether it is already held. Clicking an ingredient onto the
 * poppet in a slot adds the first missing protection whose tag matches that ingredient.
 */
package ovh.corail.tombstone.item;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import ovh.corail.tombstone.combine.CombineUpgrade;
import ovh.corail.tombstone.combine.TooltipCombineUpgrade;
import ovh.corail.tombstone.helper.NBTStackHelper;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.registry.ModTags;

/**
 * A poppet that gains one protection per kind of ingredient combined onto it (the ingredients of
 * each kind are the item tag of ModTags.Items.VOODOO_POPPET_INGREDIENT_BY_TYPE).
 */
public class ItemVoodooPoppet extends ItemGeneric {
    /**
     * The constant order sets the tooltip order and decides which protection wins when an
     * ingredient matches several tags.
     */
    public enum PoppetProtections {
        SUFFOCATION, BURN, LIGHTNING, FALL, DEGENERATION;

        private String getKey() {
            // For example, BURN gives "protection_burn", which the tooltip appends to
            // "tombstone.item.voodoo_poppet.".
            return "protection_" + name().toLowerCase(Locale.US);
        }
    }

    public ItemVoodooPoppet() {
        super("voodoo_poppet", getBuilder().m_41487_(1));
        withDefaultInfo().withCombineInfo();
    }

    public boolean hasProtection(ItemStack stack, PoppetProtections protection) {
        // Stacks of other items never report a protection.
        return stack.m_150930_(this) && NBTStackHelper.getBoolean(stack, protection.getKey());
    }

    public ItemStack addProtection(ItemStack stack, PoppetProtections protection) {
        // Writes the flag without checking the item type, so callers pass only poppets.
        return NBTStackHelper.setBoolean(stack, protection.getKey(), true);
    }

    @Override
    protected void addTooltipInfo(ItemStack stack, Level level, List<Component> tooltip) {
        Arrays.stream(PoppetProtections.values()).filter(protection -> hasProtection(stack, protection))
            .forEach(protection -> tooltip.add(Component.m_237115_("tombstone.item.voodoo_poppet." + protection.getKey()).m_6270_(StyleType.TOOLTIP_ITEM)));
        super.addTooltipInfo(stack, level, tooltip);
    }

    @Override
    public Optional<TooltipComponent> m_142422_(ItemStack stack) {
        // Builds one upgrade entry per protection, in enum order, whether it is held or not.
        return Optional.of(new TooltipCombineUpgrade(Arrays.stream(PoppetProtections.values())
            .map(protection -> new CombineUpgrade(ModTags.Items.VOODOO_POPPET_INGREDIENT_BY_TYPE.get(protection), hasProtection(stack, protection)))
            .toArray(CombineUpgrade[]::new)));
    }

    @Override
    public boolean m_142305_(ItemStack stack, ItemStack added, Slot slot, ClickAction action, Player player, SlotAccess slotAccess) {
        // The protection is written to a copy, leaving the clicked stack as it was. If the poppet
        // already holds BURN and the ingredient is tagged for both BURN and FALL, FALL is chosen.
        // When nothing matches, null goes to combine.
        return combine(stack, added, slot, action, player, Arrays.stream(PoppetProtections.values())
            .filter(protection -> !hasProtection(stack, protection) && added.m_204117_(ModTags.Items.VOODOO_POPPET_INGREDIENT_BY_TYPE.get(protection)))
            .findFirst().map(protection -> addProtection(stack.m_41777_(), protection)).orElse(null));
    }
}
