// Stand-in for net.minecraft.world.entity.npc.WanderingTrader: only the members this mod calls.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.level.Level;

/**
 * Abstract here, unlike the game's class, which is concrete.
 */
public abstract class WanderingTrader extends PathfinderMob implements Merchant {
    protected WanderingTrader(EntityType<? extends WanderingTrader> type, Level level) {
        super(type, level);
    }
}
