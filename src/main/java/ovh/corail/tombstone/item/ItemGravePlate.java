/*
 * Implements a single-stack grave plate item that carries an engraved name and writes it onto
 * decorative grave blocks. Tooltips show the superclass name, wrapped in an engraved marker when a
 * name is set, followed by the quoted name. Unengraved stacks also expose a tooltip component
 * built from the iron ingot tag. Using a named plate on a decorative grave stores the name and the
 * player's id in the grave's block entity and sets its engraved flag. The plate is then either
 * used up or takes over the grave's previous name.
 */
package ovh.corail.tombstone.item;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.block.BlockGraveBase;
import ovh.corail.tombstone.combine.TooltipEngravable;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.EngravableHelper;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.registry.ModBlocks;
import ovh.corail.tombstone.registry.ModTriggers;
import ovh.corail.tombstone.tileentity.BlockEntityDecorativeGrave;

public class ItemGravePlate extends ItemGeneric {
    /**
     * Created lazily on the first m_142422_ call, then reused for every stack of this item.
     */
    private TooltipComponent tooltip;

    public ItemGravePlate() {
        super("grave_plate", getBuilder().m_41487_(1).m_41486_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Uses the superclass name, because this class's m_7626_ returns only the engraved text.
        Component displayName = super.m_7626_(stack);
        if (EngravableHelper.isEngraved(stack)) {
            displayName = LangKey.MESSAGE_ENGRAVED_ITEM.getText(displayName);
        }
        // Overwrites the first line when there is one, so the list keeps a single name line; an
        // empty list gets the name appended.
        if (tooltip.size() > 0) {
            tooltip.set(0, displayName);
        } else {
            tooltip.add(displayName);
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    @Override
    protected void addTooltipInfo(ItemStack stack, Level level, List<Component> tooltip) {
        // An empty string means the plate carries no name, so no line is added.
        String engravedName = EngravableHelper.getEngravedName(stack);
        if (!engravedName.isEmpty()) {
            tooltip.add(LangKey.MESSAGE_ENGRAVED.getText(StyleType.TOOLTIP_DESC, Component.m_237113_("\"" + engravedName + "\"").m_6270_(StyleType.TOOLTIP_ITEM)));
        }
        super.addTooltipInfo(stack, level, tooltip);
    }

    @Override
    public Component getHighlightTip(ItemStack stack, Component displayName) {
        // The incoming displayName argument is discarded and rebuilt from the superclass name.
        displayName = super.m_7626_(stack);
        return EngravableHelper.isEngraved(stack) ? LangKey.MESSAGE_ENGRAVED_ITEM.getText(displayName) : displayName;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return Component.m_237113_(EngravableHelper.getEngravedName(stack));
    }

    @Override
    public Optional<TooltipComponent> m_142422_(ItemStack stack) {
        if (tooltip == null) {
            tooltip = new TooltipEngravable(Tags.Items.INGOTS_IRON);
        }
        // Only unengraved stacks return the component; any engraved name yields empty.
        return EngravableHelper.getEngravedName(stack).isEmpty() ? Optional.of(tooltip) : Optional.empty();
    }

    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        if (EntityHelper.isValidPlayer(context.m_43723_())) {
            BlockState state = context.m_43725_().m_8055_(context.m_8083_());
            if (ModBlocks.isDecorativeGrave(state.m_60734_())) {
                // The 100 cooldown is applied as soon as a decorative grave is targeted, even when
                // the use then fails.
                EntityHelper.setGlobalItemCooldown(context.m_43723_(), this, 100);
                String engravedName = EngravableHelper.getEngravedName(stack);
                if (!engravedName.isEmpty()) {
                    // The grave is changed only when m_5776_ is false; in both cases a named plate
                    // returns SUCCESS.
                    if (!context.m_43725_().m_5776_()) {
                        BlockEntityDecorativeGrave tile = Helper.getDecorativeGrave(context.m_43725_(), context.m_8083_()).orElse(null);
                        if (tile != null) {
                            String ownerName = tile.getOwnerName();
                            // Read from the old state so a first engraving can be told apart from
                            // replacing an existing plate.
                            boolean wasEngraved = state.m_61143_(BlockGraveBase.IS_ENGRAVED);
                            BlockState newState = state.m_61124_(BlockGraveBase.IS_ENGRAVED, true);
                            if (!wasEngraved) {
                                // The new state is set only for an unengraved grave; on an
                                // engraved grave, newState equals the old state.
                                context.m_43725_().m_7731_(context.m_8083_(), newState, 3);
                            } else if (!ConfigTombstone.decorative_grave.canReplaceGravePlate.get()) {
                                LangKey.MESSAGE_GRAVE_PLATE_REPLACEMENT_NOT_ALLOWED.sendMessage(context.m_43723_(), StyleType.COLOR_OFF);
                                return InteractionResult.FAIL;
                            }
                            // Stores the player's profile id, the plate's name and the current
                            // system time.
                            tile.setOwner(context.m_43723_().m_36316_().getId(), engravedName, TimeHelper.systemTime());
                            tile.m_6596_();
                            context.m_43725_().m_7260_(context.m_8083_(), state, newState, 3);
                            // ownerName was read before setOwner. A blank grave consumes one
                            // plate. Plate "A" used on grave "B" leaves grave "A" and plate "B",
                            // swapping the names.
                            if (ownerName.isEmpty()) {
                                stack.m_41774_(1);
                            } else {
                                EngravableHelper.setEngravedName(stack, ownerName);
                            }
                            ModTriggers.ENGRAVE_DECORATIVE_GRAVE.trigger((ServerPlayer) context.m_43723_());
                        }
                    }
                    return InteractionResult.SUCCESS;
                }
                // An unnamed plate on a decorative grave fails, still under the cooldown set
                // above.
                return InteractionResult.FAIL;
            }
        }
        // Returned for an invalid player or for a block that is not a decorative grave.
        return InteractionResult.PASS;
    }
}
