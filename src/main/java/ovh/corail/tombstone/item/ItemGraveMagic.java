/*
 * Provides the base for spells that can only be cast after a soul enchants them at a grave.
 * setEnchant sets the "enchant" flag and, for a strong enough soul, the "ancient" flag. Using the
 * item goes through the parent's casting only when it is enchanted. onConsumeItem counts casts in
 * the "uses" tag and hands the last one to the parent; getUseMax and getCastingType are the points
 * subclasses change.
 */
package ovh.corail.tombstone.item;

import java.util.List;
import java.util.Optional;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.ModTombstone;
import ovh.corail.tombstone.api.capability.ISoulConsumer;
import ovh.corail.tombstone.capability.SoulConsumerProvider;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.NBTStackHelper;
import ovh.corail.tombstone.helper.StyleType;

/**
 * Magic cast by holding use that only works once enchanted with the soul of a decorative grave. A
 * soul of strength 2 or more also makes it ancient. Each cast spends one use out of getUseMax;
 * the last one consumes the item.
 */
public abstract class ItemGraveMagic extends ItemCastableMagic implements ISoulConsumer {
    private static final String USES_NBT_INT = "uses";

    protected ItemGraveMagic(String name, BooleanSupplier supplierEnabled) {
        this(name, getBuilder(), supplierEnabled);
    }

    protected ItemGraveMagic(String name, Item.Properties builder, BooleanSupplier supplierEnabled) {
        super(name, builder, supplierEnabled);
    }

    protected CastingType getCastingType(ItemStack stack) {
        return CastingType.SCROLL;
    }

    protected int getUseMax() {
        // A magic stack allows 10 casts unless a subclass overrides this.
        return 10;
    }

    public boolean isAncient(ItemStack stack) {
        return stack.m_150930_(this) && NBTStackHelper.getBoolean(stack, "ancient");
    }

    @Override
    public boolean isEnchanted(ItemStack stack) {
        return stack.m_150930_(this) && NBTStackHelper.getBoolean(stack, "enchant");
    }

    @Override
    public ConsumeResult setEnchant(Level level, BlockPos gravePos, ServerPlayer player, ItemStack stack, int soulStrength) {
        // Another item gets a plain failure and no flags are set.
        if (!stack.m_150930_(this)) {
            return ConsumeResult.fail();
        }
        NBTStackHelper.setBoolean(stack, "enchant", true);
        // Strength 2 on a non-ancient stack sets ancient and returns success(2); strength 2 on an
        // ancient stack, or strength 1, only enchants and returns success(1).
        if (soulStrength > 1 && !isAncient(stack)) {
            NBTStackHelper.setBoolean(stack, "ancient", true);
            return ConsumeResult.success(2);
        }
        return ConsumeResult.success(1);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        final ItemStack stack = player.m_21120_(hand);
        // An unenchanted stack never reaches the parent's cast.
        return isEnchanted(stack) ? super.m_7203_(level, player, hand) : InteractionResultHolder.m_19100_(stack);
    }

    @Override
    protected ItemStack onConsumeItem(Player player, ItemStack stack) {
        // The count is raised before the check: a stored 8 becomes 9 and is saved, while a stored
        // 9 becomes 10, reaches the maximum and goes to the parent; a stack without the tag starts
        // from 0, so 10 casts are possible in all.
        final int uses = NBTStackHelper.getInteger(stack, USES_NBT_INT, 0) + 1;
        if (uses >= getUseMax()) {
            return super.onConsumeItem(player, stack);
        }
        NBTStackHelper.setInteger(stack, USES_NBT_INT, uses);
        return stack;
    }

    @Override
    protected void produceParticleCasting(ItemStack stack, Player player) {
        // Particles follow the player's entry in TARGET, looked up by profile id, and the player
        // is used when there is no entry.
        ModTombstone.PROXY.produceParticleCasting(getCastingType(stack),
            Optional.ofNullable(TARGET.get(player.m_36316_().getId())).orElse(player),
            entity -> !player.m_6117_() || player.m_21252_() == 1
        );
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        final Component name = super.m_7626_(stack);
        return isAncient(stack) ? LangKey.MESSAGE_ANCIENT_ITEM.getText(name).m_6270_(StyleType.MESSAGE_SPECIAL) : name;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Enchanted stacks always glint; others fall back to the parent's rule.
        return isEnchanted(stack) || super.m_5812_(stack);
    }

    @Override
    protected void addTooltipInfo(ItemStack stack, Level level, List<Component> tooltip) {
        // Unenchanted stacks show the grave hint; enchanted ones show uses left only when more
        // than one use is allowed, for example 10 - 3 = 7.
        if (!isEnchanted(stack)) {
            tooltip.add(Component.m_237115_("tombstone.message.enchant_at_grave").m_6270_(StyleType.COLOR_OFF));
        } else if (getUseMax() > 1) {
            tooltip.add(Component.m_237110_("tombstone.message.uses_left", getUseMax() - NBTStackHelper.getInteger(stack, USES_NBT_INT, 0)).m_6270_(StyleType.TOOLTIP_ITEM));
        }
        super.addTooltipInfo(stack, level, tooltip);
    }

    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        // Every stack of this item gets a SoulConsumerProvider built around this item.
        return new SoulConsumerProvider(this);
    }
}
