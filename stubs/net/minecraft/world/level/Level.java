// Stand-in for net.minecraft.world.level.Level: only the members this mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level implements LevelAccessor {
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    public final RandomSource f_46441_ = new RandomSource();
    public boolean f_46443_;
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    private static final RegistryAccess REGISTRY_ACCESS = new RegistryAccess();
    private static final RecipeManager RECIPE_MANAGER = new RecipeManager();
    public final List<SoundEvent> sounds = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    public long gameTime;
    public Difficulty difficulty = Difficulty.NORMAL;

    public Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public long m_46467_() {
        return gameTime;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only appends the sound to sounds; position, volume and pitch are discarded here and in
        // the block-position overload.
        this.sounds.add(sound);
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        this.sounds.add(sound);
    }

    public RegistryAccess m_9598_() {
        return REGISTRY_ACCESS;
    }

    public RecipeManager m_7465_() {
        return RECIPE_MANAGER;
    }

    public int m_141937_() {
        // Fixed overworld limits whatever the dimension; the game takes min and max height from
        // the dimension type.
        return -64;
    }

    public int m_151558_() {
        return 320;
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    public boolean m_45527_(BlockPos pos) {
        // True when no stored block lies above in the same column, so even glass hides the sky;
        // the game uses light data.
        return states.keySet().stream().noneMatch(p -> p.m_123341_() == pos.m_123341_() && p.m_123343_() == pos.m_123343_() && p.m_123342_() > pos.m_123342_());
    }

    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        // Builds a new LevelChunk on every call, holding only this chunk's block entities, picked
        // by x >> 4 and z >> 4; x = -1 gives chunk -1.
        Map<BlockPos, BlockEntity> map = new LinkedHashMap<>();
        blockEntities.forEach((pos, blockEntity) -> {
            if (pos.m_123341_() >> 4 == chunkX && pos.m_123343_() >> 4 == chunkZ) {
                map.put(pos, blockEntity);
            }
        });
        return new LevelChunk(map);
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (state.m_60795_()) {
            states.remove(pos);
        } else {
            states.put(pos, state);
        }
        if (!old.equals(state)) {
            old.m_60734_().m_6810_(old, this, pos, state, false);
        }
        BlockEntity blockEntity = blockEntities.get(pos);
        if (blockEntity != null && old.m_60734_() != state.m_60734_()) {
            blockEntities.remove(pos);
            blockEntity = null;
        }
        if (blockEntity != null) {
            blockEntity.m_155250_(state);
        } else if (state.m_60734_() instanceof EntityBlock entityBlock && (blockEntity = entityBlock.m_142194_(pos, state)) != null) {
            blockEntity.m_142339_(this);
            blockEntities.put(pos, blockEntity);
        }
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public void m_5898_(Player player, int type, BlockPos pos, int data) {
    }

    public void m_46796_(int type, BlockPos pos, int data) {
    }

    @Override
    public void m_186469_(BlockPos pos, Fluid fluid, int delay) {
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance();
    }

    public boolean m_7967_(Entity entity) {
        if (!entities.contains(entity)) {
            entities.add(entity);
            // The entity is added before the join event is posted and stays whatever listeners do,
            // whereas the game leaves out a cancelled entity and returns false.
            MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        }
        return true;
    }

    private List<Entity> liveEntities() {
        return entities.stream().filter(e -> e.m_9236_() == this && e.m_6084_()).toList();
    }

    public Entity m_6815_(int id) {
        return liveEntities().stream().filter(e -> e.m_19879_() == id).findFirst().orElse(null);
    }

    public Player m_46003_(UUID id) {
        return liveEntities().stream().filter(e -> e instanceof Player && e.m_20148_().equals(id)).map(Player.class::cast).findFirst().orElse(null);
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        return liveEntities().stream().filter(e -> e != except && e.m_20191_().m_82381_(box) && filter.test(e)).toList();
    }

    public <T extends Entity> List<T> m_6443_(Class<T> clazz, AABB box, Predicate<? super T> filter) {
        return liveEntities().stream().filter(e -> clazz.isInstance(e) && e.m_20191_().m_82381_(box)).map(clazz::cast).filter(filter).toList();
    }

    public <T extends LivingEntity> List<T> m_45971_(Class<T> clazz, TargetingConditions conditions, LivingEntity source, AABB box) {
        return m_6443_(clazz, box, e -> conditions.m_26885_(source, e));
    }

    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        // Always sets air; the game leaves the block's fluid, such as water from a waterlogged
        // block.
        return m_46597_(pos, Blocks.f_50016_.m_49966_());
    }

    public Difficulty m_46791_() {
        return difficulty;
    }

    public void m_7605_(Entity entity, byte event) {
    }
}
