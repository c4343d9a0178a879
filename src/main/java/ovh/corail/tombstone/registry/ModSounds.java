/*
 * Creates the mod's sound events as constants, records each in a name-keyed map, registers them
 * all from that map, and offers a helper to play one at a block position.
 */
package ovh.corail.tombstone.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class ModSounds {
    /**
     * Every sound created below, by its name, in creation order.
     */
    private static final Map<String, SoundEvent> SOUNDS = new LinkedHashMap<>();

    /**
     * SOUNDS must stay declared above these fields. Static initializers run top to bottom, and a
     * createSound call made before the map exists would throw a NullPointerException.
     */
    public static final SoundEvent MAGIC_USE01 = createSound("magic_use01");
    public static final SoundEvent GHOST_LAUGH = createSound("ghost_laugh");
    public static final SoundEvent GHOST_HOWL = createSound("ghost_howl");

    private ModSounds() {
    }

    /**
     * Adding a sound only needs a new field that calls this method; registerSounds then picks it
     * up from the map.
     */
    private static SoundEvent createSound(String name) {
        final SoundEvent sound = new SoundEvent(new ResourceLocation("tombstone", name));
        SOUNDS.put(name, sound);
        return sound;
    }

    static void registerSounds(RegisterEvent event) {
        // The key rebuilt from the name matches the one inside each SoundEvent, because
        // createSound used the same namespace and name.
        SOUNDS.forEach((name, sound) -> event.register(ForgeRegistries.Keys.SOUND_EVENTS, new ResourceLocation("tombstone", name), () -> sound));
    }

    /**
     * Played with no player left out, so every player close enough hears it, the one causing it
     * included.
     */
    public static void playSoundAllAround(SoundEvent sound, SoundSource category, Level level, BlockPos pos, float volume, float pitch) {
        level.m_5594_(null, pos, sound, category, volume, pitch);
    }
}
