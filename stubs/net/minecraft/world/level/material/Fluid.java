// Stand-in for net.minecraft.world.level.material.Fluid: only the members this mod calls.
package net.minecraft.world.level.material;

import java.util.Optional;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.LevelReader;

public class Fluid {
    private final FluidState state = new FluidState(this);
    private final SoundEvent pickupSound;

    public Fluid(SoundEvent pickupSound) {
        this.pickupSound = pickupSound;
    }

    public FluidState m_76068_(boolean falling) {
        return state;
    }

    public FluidState m_76145_() {
        return state;
    }

    /**
     * Fixed at 5 for every fluid; in Minecraft, lava uses a longer delay.
     */
    public int m_6718_(LevelReader level) {
        return 5;
    }

    public Optional<SoundEvent> m_142520_() {
        return Optional.ofNullable(pickupSound);
    }
}
