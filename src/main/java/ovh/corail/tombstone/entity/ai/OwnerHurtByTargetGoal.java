/*
 * Makes a servant mob target whoever most recently hurt its owner, where the owner is the player
 * returned by getOwner. m_8036_ picks the attacker and keeps it in ownerLastHurtBy, and m_8056_
 * then assigns that entity as the target.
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

public abstract class OwnerHurtByTargetGoal extends TargetGoal {
    private LivingEntity ownerLastHurtBy;
    /**
     * Holds the timestamp of the last hit acted on, so a hit with the same timestamp does not
     * start the goal again.
     */
    private int timestamp;

    public OwnerHurtByTargetGoal(Mob servant) {
        super(servant, false);
        m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        return getOwner().map(owner -> {
            int lastHurtByTimestamp;
            // Prefers f_20888_ when it is set and either m_21188_ is null or f_20889_ is the later
            // time; otherwise it falls back to m_21188_ with its own timestamp.
            if (owner.f_20888_ != null && (owner.m_21188_() == null || owner.f_20889_ > owner.m_21213_())) {
                ownerLastHurtBy = owner.f_20888_;
                lastHurtByTimestamp = owner.f_20889_;
            } else {
                ownerLastHurtBy = owner.m_21188_();
                lastHurtByTimestamp = owner.m_21213_();
            }
            if (timestamp != lastHurtByTimestamp && m_26150_(ownerLastHurtBy, TargetingConditions.f_26872_)) {
                timestamp = lastHurtByTimestamp;
                return true;
            }
            return false;
        }).orElse(false);
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(ownerLastHurtBy);
        // A player is passed to m_6598_, and any other entity to m_6703_.
        if (ownerLastHurtBy instanceof Player) {
            f_26135_.m_6598_((Player) ownerLastHurtBy);
        } else {
            f_26135_.m_6703_(ownerLastHurtBy);
        }
        super.m_8056_();
    }

    protected abstract Optional<Player> getOwner();
}
