// Stand-in for net.minecraft.sounds.SoundSource: only the members this mod calls.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, NEUTRAL, PLAYERS, VOICE
}
