/*
 * Defines a lingering entity with a synced color that emits grave smoke in that color while
 * f_46443_ is true, and otherwise removes itself once its tick count reaches maxDuration. Tick
 * count, color and duration are saved and restored, so the lifetime carries on across reloads. It
 * returns IGNORE for push reactions and false from fluid pushing and three other boolean
 * overrides.
 */
package ovh.corail.tombstone.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.network.PlayMessages;

import ovh.corail.tombstone.ModTombstone;
import ovh.corail.tombstone.registry.ModEntities;

public final class Cloud extends Entity {
    /**
     * Defaults to 0xFFFFFF, which is white as an RGB value.
     */
    private static final EntityDataAccessor<Integer> DATA_COLOR = SynchedEntityData.m_135353_(Cloud.class, EntityDataSerializers.f_135028_);

    /**
     * Lifetime compared with f_19797_; setMaxDuration or the saved max_duration can replace this
     * default of 6000.
     */
    private int maxDuration = 6_000;

    public Cloud(EntityType<Cloud> cloudType, Level level) {
        super(cloudType, level);
        f_19794_ = true;
        m_6842_(true);
        m_20331_(true);
    }

    /**
     * Used when a spawn message arrives: the message content is ignored and the registered cloud
     * type is used.
     */
    public Cloud(PlayMessages.SpawnEntity ignoredSpawn, Level level) {
        this(ModEntities.cloud, level);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(DATA_COLOR, 0xFFFFFF);
    }

    public int getColor() {
        return f_19804_.m_135370_(DATA_COLOR);
    }

    public void setColor(int color) {
        f_19804_.m_135381_(DATA_COLOR, color);
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    @Override
    public void m_8119_() {
        if (m_9236_().f_46443_) {
            ModTombstone.PROXY.produceGraveSmoke(m_9236_(), 2, m_20185_(), m_20186_() + 0.4D, m_20189_(), getColor());
        } else if (f_19797_ >= maxDuration) {
            m_146870_();
        }
    }

    @Override
    public boolean m_6097_() {
        return false;
    }

    @Override
    public boolean m_6072_() {
        return false;
    }

    @Override
    public boolean isPushedByFluid(FluidType type) {
        return false;
    }

    @Override
    public boolean m_6052_() {
        return false;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128425_("tick_count", 3)) {
            f_19797_ = tag.m_128451_("tick_count");
        }
        if (tag.m_128425_("color", 3)) {
            setColor(tag.m_128451_("color"));
        }
        if (tag.m_128425_("max_duration", 3)) {
            setMaxDuration(tag.m_128451_("max_duration"));
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("tick_count", f_19797_);
        tag.m_128405_("color", getColor());
        tag.m_128405_("max_duration", maxDuration);
    }

    @Override
    public PushReaction m_7752_() {
        return PushReaction.IGNORE;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
