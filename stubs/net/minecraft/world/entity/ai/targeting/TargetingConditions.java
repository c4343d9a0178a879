// Stand-in for net.minecraft.world.entity.ai.targeting.TargetingConditions: only the members this mod calls.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    public static final TargetingConditions f_26872_ = new TargetingConditions();
    private double range = -1D;
    private Predicate<LivingEntity> selector;

    public static TargetingConditions m_148353_() {
        return new TargetingConditions();
    }

    public TargetingConditions m_26883_(double range) {
        this.range = range;
        return this;
    }

    public TargetingConditions m_26888_(Predicate<LivingEntity> selector) {
        this.selector = selector;
        return this;
    }

    public boolean m_26885_(LivingEntity source, LivingEntity target) {
        if (source == target || !target.m_6084_() || selector != null && !selector.test(target)) {
            return false;
        }
        // No line-of-sight check or invisibility scaling of the range here, both of which the game
        // applies.
        return source == null || range < 0D || source.m_20280_(target) <= range * range;
    }
}
