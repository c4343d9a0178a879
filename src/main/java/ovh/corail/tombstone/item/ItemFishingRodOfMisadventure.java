/*
 * Implements a fishing rod whose power comes from two boolean NBT flags, "enchant" and "ancient",
 * rather than from real enchantments. The flags are set by consuming a soul at a grave
 * (setEnchant), by delayed loot (onDelayedLoot), or in the creative listing. The tooltip, display
 * name, reported enchantment levels, hook parameters and durability handling all read these flags.
 * Every normal route to enchanting the rod is closed, so the flags are the only source of its
 * bonuses.
 */
package ovh.corail.tombstone.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.api.TombstoneAPIProps;
import ovh.corail.tombstone.api.capability.ISoulConsumer;
import ovh.corail.tombstone.capability.SoulConsumerProvider;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.NBTStackHelper;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.loot.IDelayedNBTLoot;
import ovh.corail.tombstone.registry.ModEnchantments;
import ovh.corail.tombstone.registry.ModTriggers;

public class ItemFishingRodOfMisadventure extends FishingRodItem implements ISoulConsumer, IDelayedNBTLoot, INameable, ITab {
    private final String name = "fishing_rod_of_misadventure";

    public ItemFishingRodOfMisadventure() {
        super(new Item.Properties().m_41499_(32).m_41486_());
    }

    @NotNull
    @Override
    public String getSimpleName() {
        return name;
    }

    @Override
    public void fillItemCategory(CreativeModeTab.Output toAdd) {
        // Lists three variants: plain, enchanted, and an ancient one built on the enchanted stack
        // so that it carries both flags.
        ItemStack stack = new ItemStack(ItemFishingRodOfMisadventure.this);
        toAdd.m_246342_(stack);
        stack = NBTStackHelper.setBoolean(new ItemStack(this), "enchant", true);
        toAdd.m_246342_(stack);
        stack = NBTStackHelper.setBoolean(stack.m_41777_(), "ancient", true);
        toAdd.m_246342_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, @NotNull TooltipFlag flag) {
        final boolean isEnchanted = isEnchanted(stack);
        final boolean isAncient = isAncient(stack);
        if (Helper.canShowTooltip(level)) {
            // Only the enchant flag picks the key suffix, so enchanted and ancient rods both get
            // ".desc2" and ".use2", and a plain rod gets ".desc1".
            tooltip.add(Component.m_237115_(m_5671_(stack) + ".desc" + (isEnchanted ? 2 : 1)).m_6270_(StyleType.TOOLTIP_DESC));
            tooltip.add(Component.m_237115_(m_5671_(stack) + ".use" + (isEnchanted ? 2 : 1)).m_6270_(StyleType.TOOLTIP_USE));
        } else {
            tooltip.add(LangKey.TOOLTIP_MORE_INFO.getText(StyleType.TOOLTIP_DESC));
        }
        super.m_7373_(stack, level, tooltip, flag);
        // Ancient is checked before enchanted, so a stack with both flags shows "X", an enchanted
        // one "V" and a plain one "I".
        tooltip.add(Component.m_237115_("enchantment.tombstone.fishing_bad_luck").m_130946_(" ").m_130946_(isAncient ? "X" : isEnchanted ? "V" : "I").m_6881_().m_130940_(ChatFormatting.GRAY));
        // These values match what getEnchantmentLevel reports for Enchantments.f_44954_, and the
        // line is added only for a level above zero.
        final int speed = isAncient ? 5 : isEnchanted ? 2 : 0;
        if (speed > 0) {
            tooltip.add(Enchantments.f_44954_.m_44700_(speed));
        }
        if (isAncient) {
            tooltip.add(ModEnchantments.soulbound.m_44700_(1));
        }
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public int getEnchantmentLevel(ItemStack stack, Enchantment enchantment) {
        // The flags override the stack's own enchantments for these two enchantments only:
        // soulbound reports 1 when ancient, and f_44954_ reports 5 when ancient or 2 when
        // enchanted. Every other case falls through to super.
        if (enchantment == ModEnchantments.soulbound) {
            if (isAncient(stack)) {
                return 1;
            }
        } else if (enchantment == Enchantments.f_44954_) {
            if (isAncient(stack)) {
                return 5;
            }
            if (isEnchanted(stack)) {
                return 2;
            }
        }
        return super.getEnchantmentLevel(stack, enchantment);
    }

    @Override
    @NotNull
    public Component m_7626_(ItemStack stack) {
        final Component name = super.m_7626_(stack);
        // Ancient and enchanted rods get their name wrapped in a language message, a plain rod
        // gets a copy of the base name, and all three get the special style.
        return (isAncient(stack) ? LangKey.MESSAGE_ANCIENT_ITEM.getText(name) : isEnchanted(stack) ? LangKey.MESSAGE_ENCHANTED_ITEM.getText(name) : name.m_6879_()).m_6270_(StyleType.MESSAGE_SPECIAL);
    }

    public boolean isAncient(ItemStack stack) {
        // The item check stops a stack of another item that happens to hold an "ancient" tag from
        // counting.
        return stack.m_150930_(this) && NBTStackHelper.getBoolean(stack, "ancient");
    }

    @Override
    @NotNull
    public InteractionResultHolder<ItemStack> m_7203_(Level level, @NotNull Player player, @NotNull InteractionHand hand) {
        final ItemStack stack = player.m_21120_(hand);
        final boolean isEnchanted = isEnchanted(stack);
        if (player.f_36083_ != null) { // can reel fishing bobber
            if (!level.m_5776_()) {
                // The damage value comes from the hook's m_37156_ call, but only rods without the
                // enchant flag take it, and only in the non-m_5776_ branch where the cast to
                // ServerPlayer happens.
                final int damage = player.f_36083_.m_37156_(stack);
                if (!isEnchanted) {
                    Helper.damageItem(stack, damage, (ServerPlayer) player, hand);
                }
            }
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11939_, SoundSource.NEUTRAL, 1f, 0.4f / (level.f_46441_.m_188501_() * 0.4f + 0.8f));
            player.m_146850_(GameEvent.f_223697_);
        } else {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11941_, SoundSource.NEUTRAL, 0.5F, 0.4F / (level.f_46441_.m_188501_() * 0.4F + 0.8F));
            if (!level.m_5776_()) {
                final boolean isAncient = isAncient(stack);
                // The hook's last argument follows the same 5/2/0 ladder as the reported f_44954_
                // level, so an enchanted, non-ancient rod passes 2.
                final FishingHook fishingHook = new FishingHook(player, level, 0, isAncient ? 5 : isEnchanted ? 2 : 0);
                // Negative start value picked by flag: -100 for ancient, -50 for enchanted and -10
                // for plain, so the enchanted example above sets -50.
                fishingHook.f_37096_ = -(isAncient ? 100 : isEnchanted ? 50 : 10);
                level.m_7967_(fishingHook);
            }
            player.m_36246_(Stats.f_12982_.m_12902_(this));
            player.m_146850_(GameEvent.f_223698_);
        }
        // Both branches return the same m_19090_ holder with the unchanged stack.
        return InteractionResultHolder.m_19090_(stack);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return isEnchanted(stack);
    }

    @Override
    public boolean isBookEnchantable(@NotNull ItemStack stack, @NotNull ItemStack book) {
        // This method and the next three close every enchanting route, so bonuses can only come
        // from the NBT flags.
        return false;
    }

    @Override
    public boolean canApplyAtEnchantingTable(@NotNull ItemStack stack, @NotNull Enchantment enchantment) {
        return false;
    }

    @Override
    public boolean m_8120_(@NotNull ItemStack stack) {
        return false;
    }

    @Override
    public int getEnchantmentValue(@NotNull ItemStack stack) {
        return 0;
    }

    @Override
    public int m_6473_() {
        return 0;
    }

    @Override
    public boolean m_142522_(@NotNull ItemStack stack) {
        // An enchanted rod never reports true here, whatever super would say.
        return !isEnchanted(stack) && super.m_142522_(stack);
    }

    @Override
    public void setDamage(ItemStack stack, int damage) {
        // Damage writes are dropped for enchanted rods, which keeps them from wearing down.
        if (!isEnchanted(stack)) {
            super.setDamage(stack, damage);
        }
    }

    @Override
    public boolean isEnchanted(ItemStack stack) {
        return stack.m_150930_(this) && NBTStackHelper.getBoolean(stack, "enchant");
    }

    @Override
    public ConsumeResult setEnchant(Level level, BlockPos gravePos, ServerPlayer player, ItemStack stack, int soulStrength) {
        if (stack.m_150930_(this)) {
            // Runs while the enchant flag is still unset, because the overridden setDamage ignores
            // enchanted stacks.
            stack.m_41721_(0);
            NBTStackHelper.setBoolean(stack, "enchant", true);
            // A soul strength of 2 or more upgrades a rod to ancient once, fires the advancement
            // trigger and returns 2. An already ancient rod, or a strength of 1 or less, only gets
            // the enchant flag and returns 1.
            if (!isAncient(stack) && soulStrength > 1) {
                NBTStackHelper.setBoolean(stack, "ancient", true);
                ModTriggers.CREATE_ANCIENT_FISHING_ROD.trigger(player);
                return ConsumeResult.success(LangKey.MESSAGE_ENCHANT_FISHING_ROD_SUCCESS.getText(), 2);
            }
            return ConsumeResult.success(LangKey.MESSAGE_ENCHANT_FISHING_ROD_SUCCESS.getText(), 1);
        }
        // A stack of any other item is left unchanged and reported as a failure.
        return ConsumeResult.fail();
    }

    @NotNull
    @Override
    public String m_5524_() {
        return "tombstone.item.fishing_rod_of_misadventure";
    }

    @Override
    public String m_5671_(ItemStack pStack) {
        // Every stack shares one key whatever its flags, and the tooltip appends ".desc" and
        // ".use" suffixes to it.
        return m_5524_();
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        return new SoulConsumerProvider(this);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public String getCreatorModId(ItemStack itemStack) {
        return TombstoneAPIProps.OWNER;
    }

    @Override
    public ItemStack onDelayedLoot(ItemStack stack, CompoundTag nbt, LootContext lootContext) {
        // Loot-generated rods always get both flags, so they come out ancient.
        return NBTStackHelper.setBoolean(NBTStackHelper.setBoolean(stack, "enchant", true), "ancient", true);
    }
}
