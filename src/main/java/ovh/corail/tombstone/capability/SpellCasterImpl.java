/*
 * Tracks a mob's spell-casting state and counts it down each tick. The state covers the casting
 * time left, the casting colour, a cooldown and an optional special target. startCasting sets the
 * time and colour, tells tracking players, and plays a sound. tick then counts down, and when the
 * time runs out it calls stopCasting, which clears the state, starts a 60-tick cooldown, and sends
 * the cleared colour.
 */
package ovh.corail.tombstone.capability;

import java.util.Optional;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.api.capability.ISpellCaster;
import ovh.corail.tombstone.network.CMessageSpellCasting;
import ovh.corail.tombstone.network.PacketHandler;

public class SpellCasterImpl implements ISpellCaster {
	protected int castingTime = 0;
	/**
	 * -1 is the not-casting marker that isCasting tests, so a caller passing -1 as the colour to
	 * startCasting is not seen as casting.
	 */
	protected int castingColor = -1;
	protected int spellCooldown = 0;
	protected Entity specialTarget = null;

	@Override
	public boolean isCasting() {
		return castingColor > -1;
	}

	@Override
	public void startCasting(Mob caster, int castingTime, int castingColor) {
		this.castingTime = castingTime;
		this.castingColor = castingColor;
		PacketHandler.sendToAllTrackingPlayers(new CMessageSpellCasting(caster.m_19879_(), this.castingColor), caster);
		caster.m_5496_(getCastingSoundEvent(), 1f, 1f);
	}

	@Override
	public void stopCasting(Mob caster) {
		this.castingTime = 0;
		this.castingColor = -1;
		this.specialTarget = null;
		// Every stop, whether from tick or a direct call, begins a fresh 60-tick cooldown.
		setSpellCooldown();
		// Sends the reset colour of -1 so tracking players see the casting end.
		PacketHandler.sendToAllTrackingPlayers(new CMessageSpellCasting(caster.m_19879_(), this.castingColor), caster);
	}

	@Override
	public int getCastingColor() {
		return castingColor;
	}

	@OnlyIn(Dist.CLIENT)
	@Override
	public void setCastingColor(int castingColor) {
		this.castingColor = castingColor;
	}

	@Override
	public boolean hasSpellCooldown() {
		return spellCooldown > 0;
	}

	@Override
	public void setSpellCooldown() {
		this.spellCooldown = 60;
	}

	@Override
	public Optional<Entity> getSpecialTarget() {
		return Optional.ofNullable(specialTarget);
	}

	@Override
	public void setSpecialTarget(@Nullable Entity specialTarget) {
		this.specialTarget = specialTarget;
	}

	@Override
	public void tick(Mob caster) {
		// Runs only when the level's m_5776_ check is false. While a cooldown is active the
		// casting time does not count down. For example, a cast started with 20 ticks and no
		// cooldown stops after 20 ticks, then 60 cooldown ticks follow.
		if (!caster.m_9236_().m_5776_()) {
			if (spellCooldown > 0) {
				spellCooldown--;
			} else if (castingTime > 0) {
				// A cast started with castingTime 0 never reaches this branch, so it is not
				// stopped by tick.
				if (--castingTime == 0) {
					stopCasting(caster);
				}
			}
		}
	}

	@Override
	public SoundEvent getCastingSoundEvent() {
		return SoundEvents.f_11862_;
	}
}
