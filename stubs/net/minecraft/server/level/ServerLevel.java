// Stand-in for net.minecraft.server.level.ServerLevel: only the members this mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import com.mojang.datafixers.util.Pair;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    /**
     * Returns Forge's current server rather than a server held by the level.
     */
    public BlockPos spawnPos = BlockPos.f_121853_;
    public final Map<BlockPos, Holder<Biome>> biomes = new HashMap<>();
    public final List<ParticleOptions> particles = new ArrayList<>();

    public ServerLevel(ResourceKey<Level> dimension) {
        super(dimension);
    }

    public ServerChunkCache m_7726_() {
        return this.chunkSource;
    }

    public BlockPos m_220360_() {
        return this.spawnPos;
    }

    /**
     * Checks only the biomes put in the map, by x and z, ignoring height and both step sizes,
     * unlike the game's grid search of generated biomes.
     */
    public Pair<BlockPos, Holder<Biome>> m_213971_(Predicate<Holder<Biome>> filter, BlockPos pos, int radius, int horizontalStep, int verticalStep) {
        return biomes.entrySet().stream()
                .filter(entry -> filter.test(entry.getValue()) && Math.abs(entry.getKey().m_123341_() - pos.m_123341_()) <= radius && Math.abs(entry.getKey().m_123343_() - pos.m_123343_()) <= radius)
                .min(Comparator.comparingDouble(entry -> Math.hypot(entry.getKey().m_123341_() - pos.m_123341_(), entry.getKey().m_123343_() - pos.m_123343_())))
                .map(entry -> new Pair<>(entry.getKey(), entry.getValue())).orElse(null);
    }

    public MinecraftServer m_7654_() {
        return ServerLifecycleHooks.getCurrentServer();
    }

    /**
     * Only records the options and returns the count asked for; the game sends packets and returns
     * how many players got them.
     */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(type);
        return count;
    }

    public void m_8793_(BooleanSupplier hasTimeLeft) {
        gameTime++;
        entities.removeIf(entity -> entity.m_9236_() != this || !entity.m_6084_());
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity instanceof Mob mob) {
                mob.m_6043_();
            }
            if (entity.m_6084_()) {
                entity.f_19790_ = entity.m_20185_();
                entity.f_19791_ = entity.m_20186_();
                entity.f_19792_ = entity.m_20189_();
                entity.f_19797_++;
                entity.m_8119_();
            }
        }
        new ArrayList<>(blockEntities.values()).forEach(this::tickBlockEntity);
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
        BlockState state = m_8055_(blockEntity.m_58899_());
        if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntityTicker<T> ticker = entityBlock.m_142354_(this, state, (BlockEntityType<T>) blockEntity.m_58903_());
            if (ticker != null) {
                ticker.m_155252_(this, blockEntity.m_58899_(), state, blockEntity);
            }
        }
    }
}
