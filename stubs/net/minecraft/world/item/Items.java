// Stand-in for net.minecraft.world.item.Items: only the members this mod calls.
package net.minecraft.world.item;

public class Items {
    /**
     * The item an empty stack reports is a plain Item here, whereas the game gives it its own
     * class.
     */
    public static final Item f_41852_ = item();
    public static final Item f_151058_ = new Item(new Item.Properties().m_41487_(1));
    public static final Item f_276537_ = item();
    public static final Item f_41997_ = item();
    public static final Item f_42055_ = item();
    public static final Item f_42393_ = item();
    public static final Item f_42417_ = item();
    public static final Item f_42431_ = item();
    public static final Item f_42436_ = item();
    public static final Item f_42447_ = item();
    public static final Item f_42480_ = item();
    public static final Item f_42481_ = item();
    public static final Item f_42482_ = item();
    public static final Item f_42483_ = item();
    public static final Item f_42499_ = item();
    public static final Item f_42528_ = item();
    public static final Item f_42678_ = item();
    public static final Item f_42690_ = item();
    public static final Item f_42716_ = item();
    public static final Item f_42739_ = item();

    private static Item item() {
        return new Item(new Item.Properties());
    }

    public static final Item f_42616_ = item();
    public static final Item f_42415_ = item();
}
