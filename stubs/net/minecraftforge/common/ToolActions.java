// Stand-in for net.minecraftforge.common.ToolActions: only the members this mod calls.
package net.minecraftforge.common;

public final class ToolActions {
    public static final ToolAction AXE_DIG = new ToolAction("axe_dig");
    public static final ToolAction PICKAXE_DIG = new ToolAction("pickaxe_dig");
    public static final ToolAction SHOVEL_DIG = new ToolAction("shovel_dig");
    public static final ToolAction SWORD_SWEEP = new ToolAction("sword_sweep");
    public static final ToolAction SHIELD_BLOCK = new ToolAction("shield_block");
}
