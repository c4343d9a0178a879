/*
 * Equips a tool straight into a Dragon Survival player's claw inventory. getSlot maps the stack's
 * tool abilities to a claw slot index, and autoEquip stores a copy of the stack there when the
 * player is a dragon and that slot is free.
 */
package ovh.corail.tombstone.compatibility;

import by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateHandler;
import by.dragonsurvivalteam.dragonsurvival.common.capability.subcapabilities.ClawInventory;

import java.util.Optional;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

public class CompatibilityDragonSurvival implements IEquipableCompat {

    public static final CompatibilityDragonSurvival instance = new CompatibilityDragonSurvival();

    public static final Capability<DragonStateHandler> DRAGON_STATE = CapabilityManager.get(new CapabilityToken<>() {});

    private CompatibilityDragonSurvival() {
    }

    @Override
    public boolean autoEquip(ItemStack stack, Player player) {
        if (DRAGON_STATE == null) {
            return false;
        }
        // A negative slot means the item is not a tool the claws accept, so the capability is
        // never consulted.
        final int slotId = getSlot(stack);
        return slotId >= 0 && player.getCapability(DRAGON_STATE)
                .filter(DragonStateHandler::isDragon)
                .map(cap -> {
                    final SimpleContainer clawsInventory = Optional.ofNullable(cap.getClawToolData()).map(ClawInventory::getClawsInventory).orElse(null);
                    // Missing claw tool data or an occupied slot returns false and leaves the
                    // stack for the caller to place elsewhere.
                    if (clawsInventory != null && clawsInventory.m_8020_(slotId).m_41619_()) {
                        clawsInventory.m_6836_(slotId, stack.m_41777_());
                        return true;
                    }
                    return false;
                }).orElse(false);
    }

    /**
     * The checks run in a fixed order, so a tool that can dig both as a pickaxe and as an axe goes
     * to slot 1; a plain SwordItem without the sweep action still maps to 0.
     */
    private int getSlot(ItemStack stack) {
        if (stack.canPerformAction(ToolActions.PICKAXE_DIG)) {
            return 1;
        }
        if (stack.canPerformAction(ToolActions.AXE_DIG)) {
            return 2;
        }
        if (stack.canPerformAction(ToolActions.SHOVEL_DIG)) {
            return 3;
        }
        if (stack.canPerformAction(ToolActions.SWORD_SWEEP) || stack.m_41720_() instanceof SwordItem) {
            return 0;
        }
        return -1;
    }
}
