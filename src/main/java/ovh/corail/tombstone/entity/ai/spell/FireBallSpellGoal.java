/*
 * Launches a LargeFireball at the caster's target when the warmup ends. It spawns two units ahead
 * of the caster along the horizontal parts of m_20252_(1.0F), half a unit above m_20227_(0.5). The
 * aim vector is measured from that spawn point, not from the caster, so the projectile is pointed
 * from the place where it appears.
 */
package ovh.corail.tombstone.entity.ai.spell;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class FireBallSpellGoal extends AbstractOffensiveSpellGoal {
    public FireBallSpellGoal(PathfinderMob caster) {
        super(caster);
    }

    @Override
    protected void performSpellCasting() {
        final Entity target = this.caster.m_5448_();
        // The target is checked again here because it may have changed or failed m_6084_ during
        // the warmup; without a valid target nothing is spawned.
        if (target != null && target.m_6084_()) {
            final Vec3 direction = this.caster.m_20252_(1.0F);
            // Example: a caster at x 0 with direction x 1 spawns at x 2, and a target at x 10 then
            // gives dx 8.
            final double dx = target.m_20185_() - (this.caster.m_20185_() + direction.f_82479_ * 2);
            final double dy = target.m_20227_(0.5) - (0.5 + this.caster.m_20227_(0.5));
            final double dz = target.m_20189_() - (this.caster.m_20189_() + direction.f_82481_ * 2);
            final LargeFireball fireball = new LargeFireball(this.caster.m_9236_(), this.caster, dx, dy, dz, 1);
            fireball.m_5602_(this.caster);
            fireball.m_6034_(this.caster.m_20185_() + direction.f_82479_ * 2, this.caster.m_20227_(0.5) + 0.5, this.caster.m_20189_() + direction.f_82481_ * 2);
            this.caster.m_9236_().m_7967_(fireball);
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
        return SoundEvents.f_11932_;
    }

    @Override
    protected int getSpellColor() {
        return 8401715;
    }
}
