/*
 * Casting state of a mob: startCasting takes a casting time and a colour, tick advances the state
 * on each update, and stopCasting ends it. A spell cooldown and an optional special target are
 * kept alongside, and each implementation chooses the casting sound.
 */
package ovh.corail.tombstone.api.capability;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

import org.jetbrains.annotations.Nullable;

import java.util.Optional;

/**
 * The casting state of a mob able to cast spells.
 */
public interface ISpellCaster {
    boolean isCasting();

    void startCasting(Mob caster, int castingTime, int castingColor);

    void stopCasting(Mob caster);

    int getCastingColor();

    void setCastingColor(int castingColor);

    boolean hasSpellCooldown();

    void setSpellCooldown();

    Optional<Entity> getSpecialTarget();

    void setSpecialTarget(@Nullable Entity specialTarget);

    void tick(Mob caster);

    SoundEvent getCastingSoundEvent();
}
