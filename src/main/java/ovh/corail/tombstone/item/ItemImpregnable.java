/*
 * Makes an item that stores an entity type string under "entity_type" and counts as impregnated
 * whenever that string is non-empty. takesFromEntity picks how the type arrives. When true, the
 * item takes the type of a living entity it is used on. When false, it takes the type of an
 * impregnated bone needle right-clicked onto it through ItemGeneric.combine. The stored type
 * drives the glint and the extra tooltip line.
 */
package ovh.corail.tombstone.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.api.item.IImpregnable;
import ovh.corail.tombstone.helper.RegistryHelper;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.helper.TameableType;
import ovh.corail.tombstone.registry.ModItems;

/**
 * Holds an entity type in NBT. The bone needle takes it from a living entity it is used on; the
 * impregnated diamond takes it from an impregnated bone needle combined onto it.
 */
public class ItemImpregnable extends ItemGeneric implements IImpregnable {
    private static final String ENTITY_TYPE_NBT_STRING = "entity_type";
    /**
     * True for the variant filled from entities; false for the variant filled from a bone needle,
     * which also shows the combine info line.
     */
    private final boolean takesFromEntity;

    public ItemImpregnable(String name, boolean takesFromEntity) {
        super(name, getBuilder().m_41487_(1));
        this.takesFromEntity = takesFromEntity;
        withDefaultInfo();
        if (!takesFromEntity) {
            withCombineInfo();
        }
    }

    @Override
    public String getEntityType(ItemStack stack) {
        return stack.m_41783_() == null ? "" : stack.m_41783_().m_128461_(ENTITY_TYPE_NBT_STRING);
    }

    @Override
    public ItemStack impregnate(ItemStack stack, String entityToImpregnate) {
        stack.m_41784_().m_128359_(ENTITY_TYPE_NBT_STRING, entityToImpregnate);
        return stack;
    }

    @Override
    public boolean impregnate(ItemStack stack, @Nullable LivingEntity entity) {
        // A null entity, or one with no registry string, returns false and leaves the stack
        // unchanged.
        final String type = entity == null ? "" : RegistryHelper.getRegistryString(entity);
        if (type.isEmpty()) {
            return false;
        }
        impregnate(stack, type);
        return true;
    }

    @Override
    public boolean isImpregnated(ItemStack stack) {
        // Impregnated means only that the stored type is non-empty; the type is not checked
        // against any registry.
        return !getEntityType(stack).isEmpty();
    }

    @Nullable
    @Override
    public Component getTooltipDisplay(ItemStack stack) {
        return isImpregnated(stack) ? Component.m_237110_("tombstone.message.impregnated", getEntityType(stack)).m_6270_(StyleType.TOOLTIP_ITEM) : null;
    }

    public ItemStack withRandomImpregnation(ItemStack stack) {
        return impregnate(stack, TameableType.getRandomTameableEntityTypeString());
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // The glint shows exactly when a type is stored.
        return isImpregnated(stack);
    }

    @Override
    protected void addTooltipInfo(ItemStack stack, Level level, List<Component> tooltip) {
        final Component display = getTooltipDisplay(stack);
        if (display != null) {
            tooltip.add(display);
        }
        super.addTooltipInfo(stack, level, tooltip);
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Passes for the combine-only variant, for an item that already holds a type, and when
        // used on the player itself.
        if (!takesFromEntity || isImpregnated(stack) || target == player) {
            return InteractionResult.PASS;
        }
        // Only the server writes the type; both sides return SUCCESS.
        if (!player.m_9236_().m_5776_()) {
            impregnate(stack, target);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public boolean m_142305_(ItemStack stack, ItemStack added, Slot slot, ClickAction action, Player player, SlotAccess slotAccess) {
        // Only the combine-only variant accepts a bone needle, and only an impregnated one; the
        // result is a copy of this stack carrying the needle's type, and combine spends one needle
        // and one of this stack.
        return combine(stack, added, slot, action, player, !takesFromEntity && added.m_150930_(ModItems.bone_needle) && ModItems.bone_needle.isImpregnated(added)
            ? impregnate(stack.m_41777_(), ModItems.bone_needle.getEntityType(added)) : null);
    }
}
