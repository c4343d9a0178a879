package ovh.corail.tombstone.entity.ai;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.Merchant;

/**
 * Looks at the player trading with the merchant, and only while a trade is open.
 */
public class LookAtTradingPlayerGoal<T extends Mob & Merchant> extends LookAtPlayerGoal {
    private final T merchant;

    public LookAtTradingPlayerGoal(T merchant) {
        super(merchant, Player.class, 8F);
        this.merchant = merchant;
    }

    @Override
    public boolean m_8036_() {
        f_25513_ = merchant.m_7962_();
        return f_25513_ != null;
    }
}
