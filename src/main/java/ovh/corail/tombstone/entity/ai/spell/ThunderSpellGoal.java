/*
 * Strikes the caster's target with lightning when the warmup ends. A LightningBolt is made from
 * EntityType.f_20465_, moved to the target's m_20182_, given m_20874_(false) and added to the
 * caster's level with m_7967_.
 */
package ovh.corail.tombstone.entity.ai.spell;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.PathfinderMob;

import org.jetbrains.annotations.Nullable;

public class ThunderSpellGoal extends AbstractOffensiveSpellGoal {
    public ThunderSpellGoal(PathfinderMob caster) {
        super(caster);
    }

    @Override
    protected void performSpellCasting() {
        final Entity entity = this.caster.m_5448_();
        // The target is read and checked again at cast time because it may have changed or failed
        // m_6084_ during the warmup.
        if (entity != null && entity.m_6084_()) {
            final LightningBolt bolt = EntityType.f_20465_.m_20615_(this.caster.m_9236_());
            // When m_20615_ yields no entity, the cast does nothing.
            if (bolt != null) {
                bolt.m_20219_(entity.m_20182_());
                bolt.m_20874_(false);
                this.caster.m_9236_().m_7967_(bolt);
            }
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
        return SoundEvents.f_12521_;
    }

    @Override
    protected int getSpellColor() {
        return 2105472;
    }
}
