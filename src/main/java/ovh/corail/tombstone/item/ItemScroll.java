/*
 * Shared casting rules for scrolls. An ancient stack casts over an area, while any other scroll
 * takes one target or the caster; each scroll allows a single use.
 */
package ovh.corail.tombstone.item;

import java.util.function.BooleanSupplier;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.helper.EntityHelper;

public abstract class ItemScroll extends ItemGraveMagic {
    protected ItemScroll(String name, BooleanSupplier supplierEnabled) {
        super(name, supplierEnabled);
    }

    protected ItemScroll(String name, Item.Properties builder, BooleanSupplier supplierEnabled) {
        super(name, builder, supplierEnabled);
    }

    @Override
    protected CastingType getCastingType(ItemStack stack) {
        return isAncient(stack) ? CastingType.AREA_SCROLL : CastingType.SCROLL;
    }

    @Override
    protected CastingTarget getCastingTarget(ItemStack stack) {
        return isAncient(stack) ? CastingTarget.AREA : CastingTarget.TARGET_OR_SELF;
    }

    @Override
    protected boolean isTargetForCasting(Player player, @Nullable LivingEntity target) {
        // Null targets are rejected. Valid players always qualify; other entities qualify only
        // when player.m_7307_ returns true for them.
        return target != null && (EntityHelper.isValidPlayer(target) || player.m_7307_(target));
    }

    @Override
    protected int getUseMax() {
        return 1;
    }
}
