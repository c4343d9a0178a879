package ovh.corail.tombstone.tileentity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.ModTombstone;
import ovh.corail.tombstone.block.BlockDecorativeGrave;
import ovh.corail.tombstone.block.SoulType;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.registry.ModBlocks;

/**
 * Keeps who engraved the grave, and lets a soul come to an empty grave at night: each check has a
 * 1 in CHANCE_SOUL chance, and a soul coming to a grave that already holds a weak one makes it
 * strong.
 */
public class BlockEntityDecorativeGrave extends BlockEntity {
    private static final int CHECK_SOUL_INTERVAL = 1200;
    private static final int CHANCE_SOUL = 10;
    @Nullable
    private UUID ownerId = null;
    private String ownerName = "";
    private long ownerTime = 0L;
    private int ticksBeforeCheckSoul = CHECK_SOUL_INTERVAL;

    public BlockEntityDecorativeGrave(BlockPos pos, BlockState state) {
        super(ModBlocks.tile_decorative_grave, pos, state);
    }

    /**
     * A grave holding a soul gives off smoke in the fog colour of the client config.
     */
    public static void clientTick(Level level, BlockPos pos, BlockState state, BlockEntityDecorativeGrave grave) {
        if (state.m_61143_(BlockDecorativeGrave.SOUL_TYPE).hasSoul() && TimeHelper.atInterval(level, 10)) {
            ModTombstone.PROXY.produceGraveSmoke(level, 1, pos.m_123341_() + 0.5d, pos.m_123342_() + 0.2d, pos.m_123343_() + 0.5d, ConfigTombstone.client.fogColor.get());
        }
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, BlockEntityDecorativeGrave grave) {
        if (--grave.ticksBeforeCheckSoul > 0) {
            return;
        }
        grave.resetCheckSoul();
        SoulType soulType = state.m_61143_(BlockDecorativeGrave.SOUL_TYPE);
        if (soulType != SoulType.STRONG && isNight(level) && Helper.RANDOM.nextInt(CHANCE_SOUL) == 0) {
            level.m_7731_(pos, state.m_61124_(BlockDecorativeGrave.SOUL_TYPE, soulType.hasSoul() ? SoulType.STRONG : SoulType.WEAK), 3);
        }
    }

    private static boolean isNight(Level level) {
        long dayTime = TimeHelper.worldTicks(level) % 24000L;
        return dayTime >= 13000L && dayTime < 23000L;
    }

    /**
     * Restarts the wait before the next soul check, e.g. once a soul was consumed.
     */
    public void resetCheckSoul() {
        ticksBeforeCheckSoul = CHECK_SOUL_INTERVAL;
    }

    public void setOwner(@Nullable UUID ownerId, String ownerName, long ownerTime) {
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        this.ownerTime = ownerTime;
        m_6596_();
    }

    /**
     * A grave without a recorded owner id belongs to everybody.
     */
    public boolean isOwner(Player player) {
        return ownerId == null || ownerId.equals(player.m_36316_().getId());
    }

    public String getOwnerName() {
        return ownerName;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (ownerId != null) {
            tag.m_128362_("owner_id", ownerId);
        }
        tag.m_128359_("owner_name", ownerName);
        tag.m_128356_("owner_time", ownerTime);
        tag.m_128405_("check_soul", ticksBeforeCheckSoul);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ownerId = tag.m_128403_("owner_id") ? tag.m_128342_("owner_id") : null;
        ownerName = tag.m_128461_("owner_name");
        ownerTime = tag.m_128454_("owner_time");
        if (tag.m_128425_("check_soul", 3)) {
            ticksBeforeCheckSoul = tag.m_128451_("check_soul");
        }
    }
}
