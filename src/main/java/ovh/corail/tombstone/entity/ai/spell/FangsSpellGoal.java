/*
 * Calls Helper.castSpectralBite on the caster's target when the warmup ends. It uses the 40/60/400
 * timings that the fireball, thunder and wither-skull goals also use.
 */
package ovh.corail.tombstone.entity.ai.spell;

import java.util.Optional;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.helper.Helper;

public class FangsSpellGoal extends AbstractOffensiveSpellGoal {
    public FangsSpellGoal(PathfinderMob caster) {
        super(caster);
    }

    @Override
    public boolean m_8036_() {
        // On top of the offensive checks, the target's own m_20096_ must be true, the same test
        // SpellUseGoal applies to the caster.
        return super.m_8036_() && Optional.ofNullable(this.caster.m_5448_()).map(Entity::m_20096_).orElse(false);
    }

    @Override
    protected void performSpellCasting() {
        // The target is read again at cast time, so it may differ from the one that allowed the
        // start.
        Helper.castSpectralBite(this.caster, this.caster.m_5448_(), false);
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
        return SoundEvents.f_11867_;
    }

    @Override
    protected int getSpellColor() {
        return 6704473;
    }
}
