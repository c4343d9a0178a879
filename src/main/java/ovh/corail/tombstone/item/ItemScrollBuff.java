/*
 * Each SpellBuff ties a buff to its effect and ingredient, and one ItemScrollBuff exists per buff.
 * On cast, doEffects works out a duration from the config and the caster's rune inscriber perk. It
 * applies the effect to the chosen target, or to the caster when there is none, and an ancient
 * scroll also reaches the living allies nearby. Buffing anyone other than the caster fires the
 * ally trigger. The tooltip shows the effect and says whether the scroll hits an area or one ally.
 */
package ovh.corail.tombstone.item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.NBTStackHelper;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModPerks;
import ovh.corail.tombstone.registry.ModTriggers;

/**
 * A scroll of one buff, made by combining its ingredient onto a strange scroll. Once enchanted it
 * casts the buff on an ally or the caster, or, ancient, on the caster and every ally around.
 */
public class ItemScrollBuff extends ItemScroll {
    public enum SpellBuff {
        FEATHER_FALL(() -> ModEffects.feather_fall, Items.f_42499_),
        PRESERVATION(() -> ModEffects.bone_shield, Items.f_42480_),
        PURIFICATION(() -> ModEffects.restoration, Items.f_42447_),
        TRUE_SIGHT(() -> MobEffects.f_19611_, Items.f_42055_),
        UNSTABLE_INTANGIBILITY(() -> ModEffects.unstable_intangibility, Items.f_42716_),
        REACH(() -> ModEffects.reach, Items.f_42393_),
        LIGHTNING_RESISTANCE(() -> ModEffects.lightning_resistance, Items.f_42481_),
        FROST_RESISTANCE(() -> ModEffects.frost_resistance, Items.f_42482_),
        AQUATIC_LIFE(() -> ModEffects.aquatic_life, Items.f_42483_),
        MERCY(() -> ModEffects.mercy, Items.f_42739_);

        /**
         * Held as a supplier so the effect field is read only when a scroll is cast or shown, not
         * when the enum constant is built.
         */
        private final Supplier<MobEffect> effect;
        private final Item ingredient;

        SpellBuff(Supplier<MobEffect> effect, Item ingredient) {
            this.effect = effect;
            this.ingredient = ingredient;
        }

        /**
         * Looks the scroll up in ModItems.scroll_buff by this constant, so that map must already
         * hold an item for every buff.
         */
        public Item getItem() {
            return ModItems.scroll_buff.get(this);
        }

        public Item getIngredient() {
            return ingredient;
        }

        /**
         * An enchanted scroll of a random buff, among the enabled ones if asked.
         */
        public static Optional<ItemStack> getRandomEnchantedScroll(boolean onlyEnabled) {
            // Maps every buff to its scroll and drops the disabled ones only when onlyEnabled is
            // true. It picks one at random and marks a new stack of it with the "enchant" flag so
            // it is ready to cast.
            return Helper.getRandomInList(Arrays.stream(values()).map(ModItems.scroll_buff::get).filter(item -> !onlyEnabled || item.isEnabled()).toList())
                .map(item -> NBTStackHelper.setBoolean(new ItemStack(item), "enchant", true));
        }
    }

    private final SpellBuff spellBuff;

    public ItemScrollBuff(SpellBuff spellBuff) {
        // The item name is the constant lowercased behind a fixed prefix: FEATHER_FALL gives
        // "scroll_of_feather_fall". Locale.US keeps that lowercasing the same under every system
        // locale.
        super("scroll_of_" + spellBuff.name().toLowerCase(Locale.US), () -> true);
        this.spellBuff = spellBuff;
    }

    @Override
    protected boolean doEffects(ServerLevel level, ServerPlayer player, ItemStack stack, @Nullable LivingEntity target) {
        // The configured duration is scaled by 1 plus 0.1 per perk level and converted to an int.
        // With 1200 configured and perk level 5, that is 1200 × 1.5 = 1800.
        final int duration = Mth.m_14143_(SharedConfigTombstone.magic_item.scrollDuration.get() * (1F + EntityHelper.getPerkLevelWithBonus(player, ModPerks.rune_inscriber) * 0.1F));
        // A mutable copy, because an ancient scroll appends to it.
        final List<LivingEntity> targets = new ArrayList<>(List.of(target == null ? player : target));
        if (isAncient(stack)) {
            // The box around the caster is widened by 3.0, 0 and 3.0. Only living entities that
            // isTargetForCasting accepts are added.
            level.m_6249_(player, player.m_20191_().m_82377_(3.0D, 0, 3.0D), e -> e instanceof LivingEntity living && living.m_6084_() && isTargetForCasting(player, living))
                .forEach(e -> targets.add((LivingEntity) e));
        }
        // Each target gets its own effect instance, all with the same duration.
        targets.forEach(e -> EffectHelper.addEffect(e, new MobEffectInstance(spellBuff.effect.get(), duration)));
        // Fires only when someone besides the caster was buffed, and the count leaves the caster
        // out. A caster plus two allies gives 2, and a single ally gives 1.
        if (targets.size() > 1 || targets.get(0) != player) {
            ModTriggers.CAST_ON_ALLY.trigger(player, targets.size() - (targets.contains(player) ? 1 : 0));
        }
        return true;
    }

    @Override
    protected void addTooltipInfo(ItemStack stack, Level level, List<Component> tooltip) {
        addEffectInfo(tooltip, spellBuff.effect.get());
        // The second line follows the ancient flag, matching the area or single-target reach of
        // doEffects.
        tooltip.add((isAncient(stack) ? LangKey.MESSAGE_AREA_BUFF : LangKey.MESSAGE_USEABLE_ON_ALLY).getText().m_130948_(StyleType.EFFECT_DESCRIPTION));
        super.addTooltipInfo(stack, level, tooltip);
    }
}
