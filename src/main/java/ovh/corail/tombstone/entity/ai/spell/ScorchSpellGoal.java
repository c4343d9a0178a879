/*
 * Calls m_20254_ with 10 on the caster's target when the warmup ends. It uses the short 20/30/100
 * timings that the curse goal also uses.
 */
package ovh.corail.tombstone.entity.ai.spell;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;

import org.jetbrains.annotations.Nullable;

public class ScorchSpellGoal extends AbstractOffensiveSpellGoal {
    public ScorchSpellGoal(PathfinderMob caster) {
        super(caster);
    }

    @Override
    protected void performSpellCasting() {
        final Entity target = this.caster.m_5448_();
        // Checked again at cast time, since the target may be gone or may fail m_6084_ after the
        // warmup.
        if (target != null && target.m_6084_()) {
            target.m_20254_(10);
        }
    }

    @Override
    protected int getCastWarmupTime() {
        return 20;
    }

    @Override
    protected int getCastingTime() {
        return 30;
    }

    @Override
    protected int getCastingInterval() {
        return 100;
    }

    @Nullable
    @Override
    protected SoundEvent getSpellPrepareSound() {
        return SoundEvents.f_11702_;
    }

    @Override
    protected int getSpellColor() {
        return 15361558;
    }
}
