/*
 * Makes a servant mob target the entity its owner last hurt, reading m_21214_ and its timestamp
 * m_21215_ from the player returned by getOwner. The chosen entity is kept in ownerLastHurt
 * between m_8036_ and m_8056_.
 */
package ovh.corail.tombstone.entity.ai;

import java.util.EnumSet;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;

public abstract class OwnerHurtTargetGoal extends TargetGoal {
    private LivingEntity ownerLastHurt;
    /**
     * Holds the timestamp already acted on, so each hit starts the goal at most once; an empty
     * getOwner result keeps the goal off.
     */
    private int timestamp;

    public OwnerHurtTargetGoal(Mob servant) {
        super(servant, false);
        m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        return getOwner().map(owner -> {
            ownerLastHurt = owner.m_21214_();
            int lastHurtMobTimestamp = owner.m_21215_();
            if (timestamp != lastHurtMobTimestamp && m_26150_(ownerLastHurt, TargetingConditions.f_26872_)) {
                timestamp = lastHurtMobTimestamp;
                return true;
            }
            return false;
        }).orElse(false);
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(ownerLastHurt);
        // A player goes to m_6598_ and anything else to m_6703_, before super.m_8056_ runs.
        if (ownerLastHurt instanceof Player) {
            f_26135_.m_6598_((Player) ownerLastHurt);
        } else {
            f_26135_.m_6703_(ownerLastHurt);
        }
        super.m_8056_();
    }

    protected abstract Optional<Player> getOwner();
}
