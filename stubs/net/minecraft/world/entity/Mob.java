// Stand-in for net.minecraft.world.entity.Mob: only the members this mod calls.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    private final Brain<?> brain = new Brain<>();
    private final Map<BlockPathTypes, Float> pathfindingMalus = new HashMap<>();
    private boolean persistenceRequired, canPickUpLoot;
    public int f_21363_;
    public LivingEntity f_21362_;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.f_46443_) {
            m_8099_();
        }
    }

    protected void m_8099_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
    }

    /**
     * Checks only the time of day, unlike the real brightness, sky, water and random checks.
     */
    public boolean isSunBurnTick() {
        return !m_9236_().f_46443_ && m_9236_().m_46467_() % 24000L < 12000L;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!m_9236_().f_46443_ && m_6084_()) {
            f_21346_.m_25373_();
            f_21345_.m_25373_();
            navigation.m_7638_();
        }
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public LookControl m_21563_() {
        return lookControl;
    }

    public Brain<?> m_6274_() {
        return brain;
    }

    public LivingEntity m_5448_() {
        return f_21362_;
    }

    public void m_6710_(LivingEntity target) {
        f_21362_ = target;
    }

    /**
     * Fixed 2 damage, unlike the real attack damage attribute, enchantment and knockback handling.
     */
    public boolean m_7327_(Entity target) {
        return target.m_6469_(m_269291_().m_269333_(this), 2F);
    }

    public float m_21439_(BlockPathTypes type) {
        return pathfindingMalus.getOrDefault(type, 0F);
    }

    public void m_21441_(BlockPathTypes type, float malus) {
        pathfindingMalus.put(type, malus);
    }

    public int m_8085_() {
        return 40;
    }

    public int m_8132_() {
        return 75;
    }

    public boolean m_21523_() {
        return false;
    }

    public boolean m_6573_(Player player) {
        return !m_21523_() && !(this instanceof Enemy);
    }

    public void m_21530_() {
        persistenceRequired = true;
    }

    public boolean m_21532_() {
        return persistenceRequired;
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        return true;
    }

    /**
     * Only removes mobs past 128 blocks from the nearest player; no random despawn or peaceful
     * check as in the real method.
     */
    public void m_6043_() {
        MinecraftServer server = m_20194_();
        if (!m_21532_() && server != null) {
            server.m_6846_().m_11314_().stream().filter(player -> player.m_9236_() == m_9236_()).mapToDouble(player -> player.m_20280_(this)).min().ifPresent(distance -> {
                if (distance > 128D * 128D && m_6785_(distance)) {
                    m_146870_();
                }
            });
        }
    }

    protected boolean m_6125_() {
        return true;
    }

    public void m_21553_(boolean canPickUpLoot) {
        this.canPickUpLoot = canPickUpLoot;
    }

    public void m_21508_(EquipmentSlot slot) {
    }

    public void m_274367_(float maxUpStep) {
    }

    /**
     * Calls the equipment hook, which the real method leaves to subclasses.
     */
    public SpawnGroupData m_6518_(ServerLevelAccessor accessor, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData groupData, CompoundTag tag) {
        m_213945_(f_19796_, difficulty);
        return groupData;
    }

    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public int m_8100_() {
        return 80;
    }

    protected SoundEvent m_7515_() {
        return null;
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    protected SoundEvent m_5592_() {
        return null;
    }

    protected void m_7355_(BlockPos pos, BlockState state) {
    }

    /**
     * Ignores keepEquipment and copies only position and rotation, unlike the real conversion.
     */
    public <T extends Mob> T m_21406_(EntityType<T> type, boolean keepEquipment) {
        T converted = type.m_20615_(m_9236_());
        if (converted != null) {
            converted.m_7678_(m_20185_(), m_20186_(), m_20189_(), m_146908_(), m_146909_());
            m_9236_().m_7967_(converted);
            m_146870_();
        }
        return converted;
    }
}
