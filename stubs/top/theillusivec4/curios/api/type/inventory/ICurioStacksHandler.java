// Stand-in for top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler: only the members this mod calls.
package top.theillusivec4.curios.api.type.inventory;

public class ICurioStacksHandler {
    private final IDynamicStackHandler stacks;

    public ICurioStacksHandler(int size) {
        stacks = new IDynamicStackHandler(size);
    }

    public IDynamicStackHandler getStacks() {
        return stacks;
    }

    public int getSlots() {
        return stacks.stacks.length;
    }
}
