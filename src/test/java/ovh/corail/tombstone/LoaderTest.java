/*
 * Checks the mod's loading. Booting the loader builds the mod, its three config specs and its
 * console commands, and each registry kind the mod uses gains at least one tombstone entry.
 * Reading Game.SERVER first runs Game's static setup before anything is queried.
 */
package ovh.corail.tombstone;

import net.minecraft.core.Registry;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.loading.FMLLoader;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LoaderTest {
    @Test
    void bootConstructsTheModAndRegistersItsListeners() {
        Game.SERVER.getClass();
        assertInstanceOf(ModTombstone.class, FMLLoader.boot());
        assertEquals(3, ModLoadingContext.get().configs.size());
        // The console reply is the message followed by the result count. The bare command prints
        // its usage key with count 1, and unknown input gives 0.
        assertEquals(List.of("tombstone.command.tbteleport.default.usage", "1"), Game.console("tbteleport"));
        assertEquals("0", Game.console("unknown words").get(1));
    }

    @Test
    void everyRegistryTheModRegistersIntoIsFilled() {
        Game.SERVER.getClass();
        for (String key : List.of("block", "item", "mob_effect", "sound_event", "potion", "enchantment", "entity_type", "block_entity_type",
                "particle_type", "painting_variant", "recipe_serializer", "loot_function_type", "damage_type", "creative_mode_tab")) {
            // Each registry is found by the path of its key; orElseThrow fails the test if no
            // registry of that name exists.
            Registry<?> registry = Registry.REGISTRIES.entrySet().stream().filter(e -> e.getKey().m_135782_().m_135815_().equals(key)).findFirst().orElseThrow().getValue();
            assertTrue(registry.getEntries().stream().anyMatch(e -> e.getKey().m_135782_().m_135827_().equals("tombstone")), key);
        }
    }
}
