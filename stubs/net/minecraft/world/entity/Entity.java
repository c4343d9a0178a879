// Stand-in for net.minecraft.world.entity.Entity: only the members this mod calls.
package net.minecraft.world.entity;

import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.fluids.FluidType;

public abstract class Entity implements ICapabilityProvider {
    private static int nextId;
    private final EntityType<?> type;
    /**
     * A plain static counter; the real class draws ids from an atomic counter.
     */
    private final int id = ++nextId;
    protected UUID uuid = UUID.randomUUID();
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;
    protected Level level;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean onGround, removed, invisible, invulnerable;
    public boolean sneaking;
    public Component customName;
    private int remainingFireTicks;
    private CompoundTag persistentData;
    public final SynchedEntityData f_19804_ = new SynchedEntityData();
    public final RandomSource f_19796_ = new RandomSource();
    public int f_19797_;
    public boolean f_19794_;
    public float f_19789_;
    public double f_19790_, f_19791_, f_19792_;
    public boolean f_19862_, f_19863_, f_146808_, f_146809_;
    public Vec3 f_19865_ = Vec3.f_82478_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities = event.getCapabilities();
    }

    protected void m_8097_() {
    }

    protected void m_7378_(CompoundTag tag) {
    }

    protected void m_7380_(CompoundTag tag) {
    }

    /**
     * Saves only the custom name as plain text, capabilities and persistent data; the real method
     * also writes position, motion, rotation, fire, air and UUID, and stores the name as JSON.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        if (customName != null) {
            tag.m_128359_("CustomName", customName.getString());
        }
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((key, provider) -> {
            if (provider instanceof ICapabilitySerializable<?> serializable) {
                caps.m_128365_(key.toString(), serializable.serializeNBT());
            }
        });
        tag.m_128365_("ForgeCaps", caps);
        tag.m_128365_("ForgeData", getPersistentData().m_6426_());
        m_7380_(tag);
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void m_20258_(CompoundTag tag) {
        customName = tag.m_128441_("CustomName") ? Component.m_237113_(tag.m_128461_("CustomName")) : null;
        CompoundTag caps = tag.m_128469_("ForgeCaps");
        capabilities.forEach((key, provider) -> {
            if (provider instanceof ICapabilitySerializable<?> serializable && caps.m_128425_(key.toString(), 10)) {
                ((ICapabilitySerializable<CompoundTag>) serializable).deserializeNBT(caps.m_128469_(key.toString()));
            }
        });
        persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) {
                return found;
            }
        }
        return LazyOptional.empty();
    }

    /**
     * Only counts fire ticks down; the real tick runs the full base tick with fluids, fire damage
     * and portals.
     */
    public void m_8119_() {
        if (remainingFireTicks > 0) {
            remainingFireTicks--;
        }
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public MinecraftServer m_20194_() {
        return level instanceof ServerLevel serverLevel ? serverLevel.m_7654_() : null;
    }

    public Component m_7755_() {
        return customName != null ? customName : Component.m_237115_(type.m_20675_());
    }

    public Component m_5446_() {
        return m_7755_();
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public double m_20227_(double scale) {
        return y + m_20206_() * scale;
    }

    public double m_20208_(double scale) {
        return x + (2D * f_19796_.m_188501_() - 1D) * m_20205_() * scale;
    }

    public double m_20187_() {
        return m_20227_(f_19796_.m_188501_());
    }

    public double m_20262_(double scale) {
        return z + (2D * f_19796_.m_188501_() - 1D) * m_20205_() * scale;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_20219_(Vec3 pos) {
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    /**
     * Ignores partialTicks; the real method interpolates between the previous and current
     * rotation.
     */
    public Vec3 m_20252_(float partialTicks) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public float m_20205_() {
        return type.width;
    }

    public float m_20206_() {
        return type.height;
    }

    public AABB m_20191_() {
        double w = m_20205_() / 2D;
        return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }

    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean isInFluidType() {
        return !level.m_6425_(m_20183_()).m_76152_().equals(Fluids.f_76191_);
    }

    public boolean isPushedByFluid(FluidType type) {
        return true;
    }

    public boolean m_20159_() {
        return false;
    }

    public boolean m_6144_() {
        return sneaking;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public boolean m_5833_() {
        return false;
    }

    /**
     * Sends nothing to the level, unlike the real method.
     */
    public void m_146850_(GameEvent event) {
    }

    public void m_146870_() {
        removed = true;
    }

    public boolean m_20147_() {
        return invulnerable;
    }

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    /**
     * Skips the fire protection reduction the real method applies to living entities.
     */
    public void m_20254_(int seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    public void m_20095_() {
        remainingFireTicks = 0;
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public boolean m_6097_() {
        return false;
    }

    public boolean m_6072_() {
        return true;
    }

    public boolean m_6052_() {
        return true;
    }

    public PushReaction m_7752_() {
        return PushReaction.NORMAL;
    }

    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    /**
     * Plays nothing; the real method plays the sound at the entity unless it is silent.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }

    /**
     * Moves this same entity into the destination; the real method spawns a copy there, removes
     * this one and returns the copy.
     */
    public Entity changeDimension(ServerLevel destination, ITeleporter teleporter) {
        level = destination;
        destination.m_7967_(this);
        return this;
    }

    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, m_146908_(), m_146909_());
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
    }
}
