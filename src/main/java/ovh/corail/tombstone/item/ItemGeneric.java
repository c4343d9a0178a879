/*
 * Provides the base class for the mod's items, built from a name, item properties and an enabled
 * supplier. Subclasses turn on optional tooltip parts through the chaining with... methods, and
 * the tooltip builder reads those flags when detail is shown. Subclasses call combine from their
 * inventory click handlers so that inventory combinations share one path: the client shows a
 * toast, and the server spends both stacks, gives the result and fires the advancement trigger.
 */
package ovh.corail.tombstone.item;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemHandlerHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.ModTombstone;
import ovh.corail.tombstone.api.capability.Perk;
import ovh.corail.tombstone.api.item.IDisableable;
import ovh.corail.tombstone.helper.CustomToast;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.registry.ModTriggers;

/**
 * Base of the mod's items: a registry name under "tombstone.item.", a tooltip built from optional
 * info lines (shown while shift is held), and a config switch. A disabled item is left out of the
 * creative tab, says so in its tooltip and stops matching its recipes and merchant offers.
 */
public class ItemGeneric extends Item implements INameable, ITab, IDisableable {
    protected final String name;
    private final BooleanSupplier supplierEnabled;
    /**
     * Flags set only through the with... methods; each one adds a tooltip part, or the glint in
     * the case of hasEffect.
     */
    private boolean hasDefaultInfo, hasBetaInfo, hasCombineInfo, hasEffect;

    public ItemGeneric(String name, Item.Properties builder) {
        // Without a supplier the item is always enabled.
        this(name, builder, () -> true);
    }

    public ItemGeneric(String name, BooleanSupplier supplierEnabled) {
        this(name, getBuilder(), supplierEnabled);
    }

    public ItemGeneric(String name, Item.Properties builder, BooleanSupplier supplierEnabled) {
        super(builder);
        this.name = name;
        this.supplierEnabled = supplierEnabled;
    }

    protected static Item.Properties getBuilder() {
        // A new Properties object is built on every call, so settings chained by one subclass
        // never reach another item.
        return new Item.Properties();
    }

    @NotNull
    @Override
    public String getSimpleName() {
        return name;
    }

    @Override
    public boolean isEnabled() {
        // The supplier is read on every call, so every check follows its current answer rather
        // than the value at construction.
        return supplierEnabled.getAsBoolean();
    }

    @Override
    public String m_5524_() {
        // The translation key "tombstone.item.<name>" is also the prefix for the ".desc" and
        // ".use" keys added below.
        return "tombstone.item." + name;
    }

    @Override
    public void fillItemCategory(CreativeModeTab.Output output) {
        // A disabled item is not added to the creative tab at all.
        if (isEnabled()) {
            output.m_246342_(new ItemStack(this));
        }
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // withEffect forces the glint; otherwise the decision falls back to the parent class.
        return hasEffect || super.m_5812_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Exactly one of three things is added first: the disabled notice, the detailed lines when
        // Helper.canShowTooltip allows them, or the more-info hint. The parent's lines are always
        // appended after it.
        if (!isEnabled()) {
            tooltip.add(Component.m_237115_("tombstone.message.disabled_item").m_6270_(StyleType.COLOR_OFF));
        } else if (Helper.canShowTooltip(level)) {
            addTooltipInfo(stack, level, tooltip);
        } else {
            tooltip.add(LangKey.TOOLTIP_MORE_INFO.getText(StyleType.TOOLTIP_DESC));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    /**
     * Subclasses add their own lines first, then call this for the optional ones.
     */
    protected void addTooltipInfo(ItemStack stack, Level level, List<Component> tooltip) {
        if (hasDefaultInfo) {
            addItemDesc(tooltip);
            addItemUse(tooltip);
        }
        if (hasCombineInfo) {
            tooltip.add(Component.m_237115_("tombstone.message.combine_info").m_6270_(StyleType.TOOLTIP_ITEM));
        }
        if (hasBetaInfo) {
            tooltip.add(Component.m_237115_("tombstone.message.beta_info").m_6270_(StyleType.COLOR_OFF));
        }
    }

    protected void addItemDesc(List<Component> tooltip) {
        tooltip.add(Component.m_237115_(m_5524_() + ".desc").m_6270_(StyleType.TOOLTIP_DESC));
    }

    protected void addItemUse(List<Component> tooltip) {
        // With an empty suffix the key is "<translation key>.use".
        addItemUse(tooltip, "");
    }

    protected void addItemUse(List<Component> tooltip, String suffix) {
        tooltip.add(Component.m_237115_(m_5524_() + ".use" + suffix).m_6270_(StyleType.TOOLTIP_USE));
    }

    protected void addItemUse(List<Component> tooltip, LangKey langKey) {
        tooltip.add(langKey.getText(StyleType.TOOLTIP_USE));
    }

    /**
     * Horizontal distance from the client player to the location, in blocks.
     */
    protected void addItemDistance(List<Component> tooltip, Location location) {
        final Player player = ModTombstone.PROXY.getClientPlayer();
        // Shows nothing when there is no client player, when the location is the origin or when
        // the player is in another dimension.
        if (player != null && !location.isOrigin() && player.m_9236_().m_46472_().equals(location.dim)) {
            // Measures to the centre of the block and truncates toward zero: for a location at x
            // 10, z 20 and a player at 13.5, 24.5, dx is -3 and dz is -4, giving 5.
            final int distance = (int) Math.sqrt(Math.pow(location.x + 0.5D - player.m_20185_(), 2) + Math.pow(location.z + 0.5D - player.m_20189_(), 2));
            tooltip.add(Component.m_237110_("tombstone.message.distance", distance).m_6270_(StyleType.TOOLTIP_ITEM));
        }
    }

    protected void addPerkInfo(List<Component> tooltip, Perk perk, int level) {
        tooltip.add(Component.m_237110_("tombstone.message.perk_bonus", Component.m_237115_(perk.getTranslationKey()), level).m_6270_(StyleType.TOOLTIP_ITEM));
    }

    protected void addEffectInfo(List<Component> tooltip, MobEffect effect) {
        tooltip.add(effect.m_19482_().m_6881_().m_6270_(StyleType.EFFECT_DESCRIPTION));
    }

    /**
     * Right-clicking the carried stack onto this one in an inventory slot, when it gives a result:
     * the server spends one of each, gives the result and triggers COMBINE_IN_INVENTORY, the client
     * shows the combination toast.
     */
    protected boolean combine(ItemStack stack, ItemStack added, Slot slot, ClickAction action, Player player, @Nullable ItemStack result) {
        // Refuses unless there is a result, the click is a right click, the player may pick up
        // from the slot and EntityHelper accepts the player; a false return leaves the click to
        // the caller.
        if (result == null || action != ClickAction.SECONDARY || !slot.m_150651_(player) || !EntityHelper.isValidPlayer(player)) {
            return false;
        }
        // The client only queues the toast, using copies so later changes to the stacks do not
        // alter it; the server alone changes inventories and fires the trigger, and both sides
        // return true.
        if (player.m_9236_().m_5776_()) {
            CustomToast.INSTANCE.addCombination(stack.m_41777_(), added.m_41777_(), result.m_41720_().m_7626_(result));
        } else {
            added.m_41774_(1);
            stack.m_41774_(1);
            ItemHandlerHelper.giveItemToPlayer(player, result);
            // The cast is valid because this branch runs only on the server side, where players
            // are ServerPlayer.
            ModTriggers.COMBINE_IN_INVENTORY.trigger((ServerPlayer) player);
        }
        return true;
    }

    /**
     * Each with... method returns this so calls can be chained in a constructor.
     */
    public ItemGeneric withDefaultInfo() {
        hasDefaultInfo = true;
        return this;
    }

    public ItemGeneric withBetaInfo() {
        hasBetaInfo = true;
        return this;
    }

    public ItemGeneric withCombineInfo() {
        hasCombineInfo = true;
        return this;
    }

    public ItemGeneric withEffect() {
        hasEffect = true;
        return this;
    }
}
