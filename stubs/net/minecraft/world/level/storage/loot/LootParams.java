// Stand-in for net.minecraft.world.level.storage.loot.LootParams: only the members this mod calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public record LootParams(ServerLevel level, LootContextParamSet paramSet) {
    public static class Builder {
        private final ServerLevel level;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        /**
         * Does not check that the parameters the set requires are present.
         */
        public LootParams m_287235_(LootContextParamSet paramSet) {
            return new LootParams(level, paramSet);
        }
    }
}
