// Stand-in for net.minecraft.world.level.storage.loot.LootContext: only the members this mod calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class LootContext {
    private final LootParams params;
    private final RandomSource random = new RandomSource();

    private LootContext(LootParams params) {
        this.params = params;
    }

    public RandomSource m_230907_() {
        return random;
    }

    public static class Builder {
        private final LootParams params;

        public Builder(LootParams params) {
            this.params = params;
        }

        /**
         * Ignores the id, which Minecraft uses to pick a random sequence.
         */
        public LootContext m_287259_(ResourceLocation tableId) {
            return new LootContext(params);
        }
    }
}
