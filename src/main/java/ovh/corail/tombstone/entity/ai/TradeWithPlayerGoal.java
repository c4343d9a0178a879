package ovh.corail.tombstone.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.Merchant;

/**
 * Keeps the merchant still while a player trades with it. The trade ends when the player is more
 * than 4 blocks away or the merchant is in a fluid.
 */
public class TradeWithPlayerGoal<T extends Mob & Merchant> extends Goal {
    private final T mob;

    public TradeWithPlayerGoal(T mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Goal.Flag.JUMP, Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        Player player = mob.m_7962_();
        return player != null && mob.m_6084_() && !mob.isInFluidType() && mob.m_20280_(player) <= 16D;
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8041_() {
        mob.m_7189_(null);
    }
}
