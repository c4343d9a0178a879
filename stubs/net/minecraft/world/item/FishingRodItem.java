// Stand-in for net.minecraft.world.item.FishingRodItem: only the members this mod calls.
package net.minecraft.world.item;

public class FishingRodItem extends Item {
    public FishingRodItem(Properties properties) {
        super(properties);
    }
}
