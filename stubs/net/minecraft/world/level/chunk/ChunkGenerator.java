// Stand-in for net.minecraft.world.level.chunk.ChunkGenerator: the structures placed in a level, no generation.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import com.mojang.datafixers.util.Pair;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;

public class ChunkGenerator {
    public final Map<BlockPos, Structure> structures = new HashMap<>();

    /**
     * Searches only the structures map and ignores skipKnownStructures. A start counts when it
     * lies within radius*16 blocks on both x and z.
     */
    public Pair<BlockPos, Holder<Structure>> m_223037_(ServerLevel level, HolderSet<Structure> holderSet, BlockPos pos, int radius, boolean skipKnownStructures) {
        Pair<BlockPos, Holder<Structure>> nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (Holder<Structure> holder : holderSet) {
            for (Map.Entry<BlockPos, Structure> entry : structures.entrySet()) {
                BlockPos start = entry.getKey();
                double dx = start.m_123341_() - pos.m_123341_(), dz = start.m_123343_() - pos.m_123343_();
                double distance = dx * dx + dz * dz;
                if (entry.getValue() == holder.m_203334_() && Math.max(Math.abs(dx), Math.abs(dz)) <= radius * 16 && distance < nearestDistance) {
                    nearest = new Pair<>(start, holder);
                    nearestDistance = distance;
                }
            }
        }
        return nearest;
    }
}
