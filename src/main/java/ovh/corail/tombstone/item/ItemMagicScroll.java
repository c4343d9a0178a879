/*
 * Scroll that carries one random mob effect in its NBT and casts it on use. The effect is stored
 * under "magic_effect" as an id string and a byte amplifier. It is assigned when the stack is
 * produced as loot through onDelayedLoot, or at one-minute intervals on the server while an
 * effect-less stack sits in an entity's inventory. Name, tooltip, tint and casting all read it
 * back from that tag. A plain scroll applies the effect to one target or to the caster; an ancient
 * stack applies it to the caster and nearby allies. Duration comes from config and is scaled by
 * the caster's rune_inscriber perk level.
 */
package ovh.corail.tombstone.item;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.StringUtil;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModInfo;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.ModTombstone;
import ovh.corail.tombstone.api.TombstoneAPIProps;
import ovh.corail.tombstone.api.capability.ISoulConsumer;
import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.NBTStackHelper;
import ovh.corail.tombstone.helper.RegistryHelper;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.loot.IDelayedNBTLoot;
import ovh.corail.tombstone.registry.ModPerks;
import ovh.corail.tombstone.registry.ModTriggers;

public class ItemMagicScroll extends ItemScroll implements IDelayedNBTLoot {
    /**
     * Key of the compound that holds "id", the effect's registry name, and "amplifier", a byte.
     */
    private static final String MAGIC_EFFECT_NBT_TAG = "magic_effect";

    public ItemMagicScroll() {
        super("magic_scroll", getBuilder().m_41487_(64), SharedConfigTombstone.allowed_magic_items.allowMagicScroll::get);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // Stacks without a resolvable effect keep the inherited name; otherwise the ancient or
        // enchanted "scroll_of" key gets the effect name as its argument.
        return getMagicEffectName(stack).<Component>map(effectName ->
            Component.m_237110_("tombstone.item." + (isAncient(stack) ? "ancient_" : "enchanted_") + "scroll_of", effectName)
                .m_6270_(StyleType.MESSAGE_SPECIAL)
        ).orElse(super.m_7626_(stack));
    }

    @Override
    protected void addTooltipInfo(ItemStack stack, Level level, List<Component> tooltip) {
        // Stacks without a valid effect get only the parent's lines.
        this.getMagicEffect(stack).ifPresent(effectInstance -> {
            addEffectInfo(tooltip, effectInstance.m_19544_());
            tooltip.add((isAncient(stack) ? LangKey.MESSAGE_AREA_BUFF : LangKey.MESSAGE_USEABLE_ON_ALLY).getText().m_130948_(StyleType.EFFECT_DESCRIPTION));
            addItemUse(tooltip, LangKey.ITEM_SCROLL_BUFF_USE2);
            // Treats the effect's registry namespace as a mod id and names the matching loaded
            // mod; a namespace with no loaded mod adds no line.
            Optional.ofNullable(RegistryHelper.getRegistryName(effectInstance.m_19544_()))
                .map(ResourceLocation::m_135827_)
                .flatMap(modid ->
                    ModList.get().getModContainerById(modid)
                        .map(ModContainer::getModInfo)
                        .map(IModInfo::getDisplayName)
                ).ifPresent(modName -> tooltip.add(Component.m_237113_("[effect added by %s]".formatted(modName)).m_130948_(StyleType.EFFECT_DESCRIPTION)));
            // Computed for the client player with the same formula as doEffects: the config
            // duration times 1 plus 0.1 per perk level. For example, 1000 at perk level 3 shows
            // 1300, formatted by StringUtil.m_14404_.
            if (!effectInstance.m_19544_().m_8093_()) {
                tooltip.add(Component.m_237113_("(" + StringUtil.m_14404_(Mth.m_14143_(SharedConfigTombstone.magic_item.scrollDuration.get() * (1.0F + EntityHelper.getPerkLevelWithBonus(ModTombstone.PROXY.getClientPlayer(), ModPerks.rune_inscriber) * 0.1F))) + ")").m_6270_(StyleType.MESSAGE_SPELL));
            }
        });
        super.addTooltipInfo(stack, level, tooltip);
    }

    /**
     * Left empty so the scroll adds no entries to creative tabs.
     */
    @Override
    public void fillItemCategory(CreativeModeTab.Output toAdd) {
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // Runs server side only, at a one-minute interval per holding entity. An id that no longer
        // resolves also counts as missing, so such a stack gets a new random effect.
        if (!level.m_5776_() && stack.m_150930_(this) && getMagicEffectName(stack).isEmpty() && TimeHelper.atInterval(entity, TimeHelper.tickFromMinute(1))) {
            this.setMagicEffect(stack);
        }
    }

    /**
     * Always reported as enchanted, while canEnchant and setEnchant below refuse grave enchanting.
     */
    @Override
    public boolean isEnchanted(ItemStack stack) {
        return true;
    }

    @Override
    public boolean canEnchant(Level level, BlockPos gravePos, Player player, ItemStack stack) {
        return false;
    }

    @Override
    public ISoulConsumer.ConsumeResult setEnchant(Level level, BlockPos gravePos, ServerPlayer player, ItemStack stack, int soulStrength) {
        return ISoulConsumer.ConsumeResult.fail();
    }

    @Override
    protected boolean doEffects(ServerLevel level, ServerPlayer player, ItemStack stack, @Nullable LivingEntity target) {
        // getMagicEffect builds a fresh instance on each call, so overwriting its duration below
        // leaves the stack unchanged.
        @Nullable MobEffectInstance effectInstance = getMagicEffect(stack).orElse(null);
        if (effectInstance == null) {
            return false;
        }
        final Component effectName = effectInstance.m_19544_().m_19482_().m_6879_().m_6270_(StyleType.MESSAGE_SPECIAL);
        // Scales the duration by 10% per rune_inscriber perk level; a configured 1000 at level 3
        // becomes 1300.
        effectInstance.f_19503_ = Mth.m_14143_(effectInstance.f_19503_ * (1.0F + EntityHelper.getPerkLevelWithBonus(player, ModPerks.rune_inscriber) * 0.1F));
        if (isAncient(stack)) {
            // Gathers living entities other than the player within 3 blocks of the player's
            // bounding box on x and z, with no vertical growth. Only those that pass
            // isTargetForCasting are kept: valid players, or entities the caster is allied with.
            final List<LivingEntity> allies = level.m_6249_(player, player.m_20191_().m_82377_(3.0D, 0, 3.0D),
                e -> e != null && e.m_6084_()
            ).stream()
                .filter(LivingEntity.class::isInstance)
                .map(LivingEntity.class::cast)
                .filter(e -> isTargetForCasting(player, e))
                .toList();
            // Each ally receives its own copy of the instance; only valid server players get the
            // message.
            allies.forEach(e -> {
                EffectHelper.addEffect(e, new MobEffectInstance(effectInstance));
                if (EntityHelper.isValidServerPlayer(e)) {
                    LangKey.MESSAGE_SPELL_CAST_ON_YOU.sendMessage((ServerPlayer) e, StyleType.MESSAGE_SPELL, effectName);
                }
            });
            // Fires with the ally count, which can be 0; the caster always receives the effect as
            // well.
            ModTriggers.CAST_ON_ALLY.trigger(player, allies.size());
            EffectHelper.addEffect(player, new MobEffectInstance(effectInstance));
            LangKey.MESSAGE_SPELL_CAST_AROUND.sendMessage(player, StyleType.MESSAGE_SPELL, effectName);
        }
        else {
            // Without a target, the caster affects themselves. The ally trigger and the target
            // message fire only when the affected entity is not the caster.
            final LivingEntity entity = target == null ? player : target;
            EffectHelper.addEffect(entity, new MobEffectInstance(effectInstance));
            if (EntityHelper.isValidServerPlayer(entity)) {
                LangKey.MESSAGE_SPELL_CAST_ON_YOU.sendMessage((ServerPlayer) entity, StyleType.MESSAGE_SPELL, effectName);
            }
            if (!entity.equals(player)) {
                ModTriggers.CAST_ON_ALLY.trigger(player);
                LangKey.MESSAGE_SPELL_CAST_ON_TARGET.sendMessage(player, StyleType.MESSAGE_SPELL, effectName, entity.m_7755_().m_6879_().m_6270_(StyleType.TOOLTIP_ITEM));
            }
        }
        return true;
    }

    public Optional<Component> getMagicEffectName(ItemStack stack) {
        // The compound is read only when the key holds tag type 10; an id missing from the
        // registry yields empty.
        if (stack.m_41783_() != null && stack.m_41783_().m_128425_(MAGIC_EFFECT_NBT_TAG, 10)) {
            final CompoundTag tagEffect = stack.m_41783_().m_128469_(MAGIC_EFFECT_NBT_TAG);
            final @Nullable MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(tagEffect.m_128461_("id")));
            if (effect != null) {
                // Masking turns the stored signed byte back into 0..255, so a stored -1 reads as
                // 255. Amplifier 0 shows the bare name, while amplifier 1 appends getPotency(2).
                final int amplifier = tagEffect.m_128445_("amplifier") & 0xFF;
                if (amplifier > 0) {
                    return Optional.of(effect.m_19482_().m_6881_().m_130946_(" " + EffectHelper.getPotency(amplifier + 1)));
                }
                return Optional.of(effect.m_19482_());
            }
        }
        return Optional.empty();
    }

    public Optional<MobEffectInstance> getMagicEffect(ItemStack stack) {
        // Unlike getMagicEffectName, this also requires the stack to be this item.
        if (stack.m_150930_(this) && stack.m_41783_() != null && stack.m_41783_().m_128425_(MAGIC_EFFECT_NBT_TAG, 10)) {
            final CompoundTag tagEffect = stack.m_41783_().m_128469_(MAGIC_EFFECT_NBT_TAG);
            final @Nullable MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(tagEffect.m_128461_("id")));
            if (effect != null) {
                // Effects for which m_8093_ is true get a duration of 1; all others get the
                // configured scroll duration.
                final Function<MobEffect, Integer> duration = e -> e.m_8093_() ? 1 : SharedConfigTombstone.magic_item.scrollDuration.get();
                return Optional.of(new MobEffectInstance(effect, duration.apply(effect), tagEffect.m_128445_("amplifier") & 0xFF));
            }
        }
        return Optional.empty();
    }

    public ItemStack setMagicEffect(ItemStack stack) {
        if (stack.m_150930_(this)) {
            // Candidates exclude every effect registered under TombstoneAPIProps.OWNER's namespace
            // and any that EffectHelper.isAllowedEffect rejects. When none remain, the stack is
            // returned unchanged.
            final @Nullable MobEffect effect = Helper.getRandomInList(ForgeRegistries.MOB_EFFECTS.getEntries().stream()
                .filter(entry -> !entry.getKey().m_135782_().m_135827_().equals(TombstoneAPIProps.OWNER))
                .map(Map.Entry::getValue)
                .filter(EffectHelper::isAllowedEffect)
                .toList()
            ).orElse(null);
            if (effect != null) {
                // Stored as a byte, so values above 127 wrap to negative and are restored by the &
                // 0xFF mask on read.
                final int amplifier = EffectHelper.RANDOM_EFFECT_LEVEL.apply(Helper.RANDOM);
                final CompoundTag tagEffect = new CompoundTag();
                tagEffect.m_128359_("id", RegistryHelper.getRegistryString(effect));
                tagEffect.m_128344_("amplifier", (byte) amplifier);
                // Replaces any earlier effect compound and creates the stack tag if absent.
                stack.m_41784_().m_128365_(MAGIC_EFFECT_NBT_TAG, tagEffect);
            }
        }
        return stack;
    }

    /**
     * Tint index 2 returns the effect's own color. Index 1 returns an inverted color only when
     * every channel is above 0.8; every other case returns -1.
     */
    public int getColor(ItemStack stack, int tint) {
        if ((tint == 1 || tint == 2) && stack.m_41783_() != null && stack.m_41783_().m_128425_(MAGIC_EFFECT_NBT_TAG, 10)) {
            final CompoundTag tagEffect = stack.m_41783_().m_128469_(MAGIC_EFFECT_NBT_TAG);
            final @Nullable MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(tagEffect.m_128461_("id")));
            if (effect != null) {
                if (tint == 2) {
                    return effect.m_19484_();
                }
                final float[] colors = Helper.getRGBColor3F(effect.m_19484_());
                if (IntStream.range(0, colors.length).allMatch(i -> colors[i] > 0.8F)) {
                    // Each channel becomes (1 - c) * 255, truncated. Channels of 0.9 give 25 each,
                    // so the result is 25*0x10000 + 25*0x100 + 25 = 1644825.
                    return 0x10000 * ((int) ((1.0F - colors[0]) * 255.0F)) + 0x100 * ((int) ((1.0F - colors[1]) * 255.0F)) + ((int) ((1.0F - colors[2]) * 255.0F));
                }
            }
        }
        return -1;
    }

    @Override
    protected boolean canAffectTarget(ItemStack stack, LivingEntity target) {
        // Ancient scrolls never take a single target. Otherwise the target must accept the effect
        // through m_7301_, and undead targets are refused when the effect is MobEffects.f_19601_.
        return !isAncient(stack) && getMagicEffect(stack).map(e ->
            (!EntityHelper.isUndead(target) || e.m_19544_() != MobEffects.f_19601_)
            && target.m_7301_(e)
        ).orElse(false);
    }

    @Override
    public ItemStack onDelayedLoot(ItemStack stack, CompoundTag tag, LootContext context) {
        // Rolls the random effect when the stack is generated as loot.
        return setMagicEffect(stack);
    }

    public ItemStack createAncient() {
        // Builds a fresh stack with the boolean "ancient" set; it has no effect until one is
        // rolled by loot or by the inventory interval.
        return NBTStackHelper.setBoolean(new ItemStack(this), "ancient", true);
    }
}
