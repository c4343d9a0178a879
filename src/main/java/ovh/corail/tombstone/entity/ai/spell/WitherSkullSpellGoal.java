/*
 * Fires a WitherSkull at the caster's target when the warmup ends. It uses the same spawn point
 * and aim math as the fireball goal: two units ahead along the horizontal parts of m_20252_(1F),
 * half a unit above m_20227_(0.5). The aim vector runs from that spawn point to the target.
 */
package ovh.corail.tombstone.entity.ai.spell;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class WitherSkullSpellGoal extends AbstractOffensiveSpellGoal {
    public WitherSkullSpellGoal(PathfinderMob caster) {
        super(caster);
    }

    @Override
    protected void performSpellCasting() {
        final Entity target = this.caster.m_5448_();
        // Checked again at cast time because the target may be gone or may fail m_6084_ after the
        // 40-count warmup; without a valid target nothing is spawned.
        if (target != null && target.m_6084_()) {
            final Vec3 direction = this.caster.m_20252_(1F);
            final double dx = target.m_20185_() - (this.caster.m_20185_() + direction.f_82479_ * 2);
            // Both heights use m_20227_(0.5), and the caster's gets the same 0.5 lift as the spawn
            // point: a target at 70.9 and a caster at 70.0 give dy 70.9 − 70.5 = 0.4.
            final double dy = target.m_20227_(0.5) - (0.5 + this.caster.m_20227_(0.5));
            final double dz = target.m_20189_() - (this.caster.m_20189_() + direction.f_82481_ * 2);
            final WitherSkull witherSkull = new WitherSkull(this.caster.m_9236_(), this.caster, dx, dy, dz);
            witherSkull.m_5602_(this.caster);
            witherSkull.m_6034_(this.caster.m_20185_() + direction.f_82479_ * 2, this.caster.m_20227_(0.5) + 0.5, this.caster.m_20189_() + direction.f_82481_ * 2);
            this.caster.m_9236_().m_7967_(witherSkull);
        }
    }

    @Override
    protected int getCastWarmupTime() {
        return 40;
    }

    @Override
    protected int getCastingTime() {
        return 60;
    }

    @Override
    protected int getCastingInterval() {
        return 400;
    }

    @Nullable
    @Override
    protected SoundEvent getSpellPrepareSound() {
        return SoundEvents.f_12554_;
    }

    @Override
    protected int getSpellColor() {
        return 7366246;
    }
}
