package ovh.corail.tombstone.helper;

import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Looks around a position for a place where a player can stand: two free blocks over a ground
 * that is neither air nor liquid. The nearest columns are tried first; the origin when none fits.
 */
public class SpawnHelper {
    private static final Set<String> UNDERGROUND_STRUCTURES = Set.of("mineshaft", "mineshaft_mesa", "stronghold", "ancient_city", "fortress", "bastion_remnant");
    private final ServerLevel level;
    private final BlockPos pos;

    public SpawnHelper(ServerLevel level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    // near the position, at any height
    public Location findSpawnPlace() {
        return findSafePlace(8, false);
    }

    /**
     * Around a structure: from the surface down, or from the bottom up for the structures that lie
     * underground.
     */
    public Location findStructurePlace(ResourceLocation structureId) {
        boolean underground = UNDERGROUND_STRUCTURES.contains(structureId.m_135815_());
        int minY = level.m_141937_() + 1, maxY = level.m_151558_() - 2;
        for (int radius = 0; radius <= 16; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) == radius) {
                        for (int i = 0; i <= maxY - minY; i++) {
                            BlockPos current = new BlockPos(pos.m_123341_() + dx, underground ? minY + i : maxY - i, pos.m_123343_() + dz);
                            if (isSafe(current)) {
                                return new Location(current, level);
                            }
                        }
                    }
                }
            }
        }
        return Location.ORIGIN;
    }

    /**
     * Within the radius around the position, at the same height first then above and below it: up
     * to the radius when near the height, else in the whole column.
     */
    public Location findSafePlace(int radius, boolean nearHeight) {
        return findPlace(radius, nearHeight, this::isSafe);
    }

    // the first position passing the check, in the order of findSafePlace
    public Location findPlace(int radius, boolean nearHeight, Predicate<BlockPos> check) {
        int minY = level.m_141937_() + 1, maxY = level.m_151558_() - 2;
        int maxDy = nearHeight ? radius : maxY - minY;
        for (int distance = 0; distance <= radius; distance++) {
            for (int dx = -distance; dx <= distance; dx++) {
                for (int dz = -distance; dz <= distance; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) == distance) {
                        for (int i = 0; i <= 2 * maxDy; i++) {
                            int y = pos.m_123342_() + (i % 2 == 0 ? i / 2 : -(i + 1) / 2);
                            BlockPos current = new BlockPos(pos.m_123341_() + dx, y, pos.m_123343_() + dz);
                            if (y >= minY && y <= maxY && check.test(current)) {
                                return new Location(current, level);
                            }
                        }
                    }
                }
            }
        }
        return Location.ORIGIN;
    }

    private boolean isSafe(BlockPos feet) {
        BlockState ground = level.m_8055_(feet.m_7495_());
        return level.m_8055_(feet).m_60795_() && level.m_8055_(feet.m_7494_()).m_60795_() && !ground.m_60795_() && ground.m_60819_().m_76178_();
    }
}
