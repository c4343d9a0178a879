// Stand-in for net.minecraft.world.entity.ai.Brain: the mob's memories.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

    public boolean m_21874_(MemoryModuleType<?> type) {
        return memories.containsKey(type);
    }

    /**
     * Stores any memory type, while the game's Brain ignores types it was not built with.
     */
    public <U> void m_21886_(MemoryModuleType<U> type, Optional<? extends U> value) {
        if (value.isPresent()) {
            memories.put(type, value.get());
        } else {
            memories.remove(type);
        }
    }

    public void m_147343_() {
    }
}
