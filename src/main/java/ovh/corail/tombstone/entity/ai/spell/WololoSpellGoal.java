/*
 * Runs a spell that picks a random nearby Sheep whose m_29874_() differs from dyeColor, stores it
 * as the caster's special spell target, and later passes dyeColor to that sheep's m_29855_. A
 * target is only chosen in m_8036_ while the caster's m_5448_() is null, and m_8045_ requires the
 * same, so the goal ends once that value is set. After casting, the servant owner, if present,
 * fires the WOLOLO trigger for the same color.
 */
package ovh.corail.tombstone.entity.ai.spell;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.DyeColor;

import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.registry.ModTriggers;

public class WololoSpellGoal extends SpellUseGoal {
    protected final DyeColor dyeColor;
    protected final TargetingConditions wololoTargeting;

    public WololoSpellGoal(PathfinderMob caster, DyeColor dyeColor) {
        super(caster);
        this.dyeColor = dyeColor;
        // The predicate casts unchecked to Sheep, which holds because it is only used with
        // m_45971_ on Sheep.class.
        this.wololoTargeting = TargetingConditions.m_148353_().m_26883_(16D).m_26888_(e -> ((Sheep) e).m_29874_() != this.dyeColor);
    }

    @Override
    public boolean m_8036_() {
        if (super.m_8036_() && this.caster.m_5448_() == null) {
            List<Sheep> list = this.caster.m_9236_().m_45971_(Sheep.class, this.wololoTargeting, this.caster, this.caster.m_20191_().m_82377_(16D, 4D, 16D));
            if (!list.isEmpty()) {
                // Picks uniformly: with three candidates nextInt(3) gives index 0, 1 or 2;
                // performSpellCasting reads this stored target back.
                EntityHelper.setSpecialTargetForSpell(this.caster, list.get(Helper.RANDOM.nextInt(list.size())));
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        return super.m_8045_() && this.caster.m_5448_() == null;
    }

    @Override
    protected void performSpellCasting() {
        // If no target is stored or it is not a Sheep, nothing is applied and no trigger fires.
        EntityHelper.getSpecialTargetForSpell(this.caster).filter(Sheep.class::isInstance).map(Sheep.class::cast).ifPresent(sheep -> {
            sheep.m_29855_(this.dyeColor);
            EntityHelper.getServantOwner(this.caster).ifPresent(owner -> ModTriggers.WOLOLO.get(dyeColor).trigger((ServerPlayer) owner));
        });
    }

    @Override
    protected int getCastWarmupTime() {
        return 80;
    }

    @Override
    protected int getCastingTime() {
        return 100;
    }

    @Override
    protected int getCastingInterval() {
        return 400;
    }

    @Override
    protected SoundEvent getSpellPrepareSound() {
        return SoundEvents.f_11869_;
    }

    @Override
    protected int getSpellColor() {
        return 0x308060;
    }
}
