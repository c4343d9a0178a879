/*
 * A head-worn hat that, in the HEAD slot, applies the two fixed modifiers labelled "Christmas hat
 * speed boost" and "Christmas hat luck bonus". It also shows a treasure_seeker perk line at level
 * 2 and a styled name. It exists only while the allowChristmasHat config flag is on.
 */
package ovh.corail.tombstone.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.registry.ModPerks;

public class ItemChristmasHat extends ItemGeneric {
    public ItemChristmasHat() {
        super("christmas_hat", getBuilder().m_41487_(1).m_41486_(), SharedConfigTombstone.allowed_magic_items.allowChristmasHat::get);
    }

    @Override
    protected void addTooltipInfo(ItemStack stack, Level worldIn, List<Component> tooltip) {
        addItemDesc(tooltip);
        // The tooltip names the treasure_seeker perk at level 2 alongside the item description.
        addPerkInfo(tooltip, ModPerks.treasure_seeker, 2);
        super.addTooltipInfo(stack, worldIn, tooltip);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return super.m_7626_(stack).m_6879_().m_6270_(StyleType.MESSAGE_SPECIAL);
    }

    @Override
    public EquipmentSlot getEquipmentSlot(ItemStack stack) {
        // Forcing HEAD means the modifiers below apply from that slot only.
        return EquipmentSlot.HEAD;
    }

    @Override
    public int m_6473_() {
        return 20;
    }

    /**
     * The fixed UUIDs give each modifier the same identity every time it is applied. ADDITION adds
     * 0.05 and 50 to the two attributes. The map is immutable and built once per item instance.
     */
    private final Multimap<Attribute, AttributeModifier> attributes = ImmutableMultimap.<Attribute, AttributeModifier>builder()
        .put(Attributes.f_22279_, new AttributeModifier(UUID.fromString("13112e2d-ccea-4299-afd3-917eab54c789"), "Christmas hat speed boost", 0.05f, AttributeModifier.Operation.ADDITION))
        .put(Attributes.f_22286_, new AttributeModifier(UUID.fromString("d20472d9-2227-4acd-8fb3-909fdfd99215"), "Christmas hat luck bonus", 50, AttributeModifier.Operation.ADDITION))
        .build();

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        // Any other slot falls back to the parent's modifiers, so the hat's bonuses come only from
        // the HEAD slot.
        return slot == EquipmentSlot.HEAD ? attributes : super.getAttributeModifiers(slot, stack);
    }
}
