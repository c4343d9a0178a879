package ovh.corail.tombstone.item;

import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.api.capability.ISoulConsumer;
import ovh.corail.tombstone.capability.SoulConsumerProvider;

/**
 * A magic book, spent from the offhand (or the curio magic-book slot) at a decorative grave to
 * work on the item held in the main hand. It is never enchanted itself.
 */
public abstract class ItemBook extends ItemGeneric implements ISoulConsumer {
    protected ItemBook(String name, BooleanSupplier supplierEnabled) {
        super(name, getBuilder().m_41487_(1), supplierEnabled);
    }

    public static Map<Enchantment, Integer> getDeserializedEnchantments(ItemStack stack) {
        return EnchantmentHelper.m_44831_(stack);
    }

    @Override
    public boolean isEnchanted(ItemStack stack) {
        return false;
    }

    @Override
    public boolean isUsingOffhandToEnchant() {
        return true;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        return new SoulConsumerProvider(this);
    }
}
