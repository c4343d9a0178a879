package ovh.corail.tombstone.helper;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

import ovh.corail.tombstone.block.BlockGraveBase;
import ovh.corail.tombstone.config.ConfigTombstone.Client.GraveSpawnRule;
import ovh.corail.tombstone.registry.ModBlocks;

/**
 * Graves are removed only through this handler: a removal it did not start is undone by the
 * grave block (see canRemovePlayerGrave).
 */
public enum DeathHandler {
    INSTANCE;

    /**
     * Key of the location of the last grave of a player, in the part of its persistent data kept
     * through death; written where the grave is placed.
     */
    public static final String LAST_GRAVE = "tb_last_grave";
    private final Set<GlobalPos> removingGraves = ConcurrentHashMap.newKeySet();

    // drops what the grave holds, then removes it
    public void removeAndEmptyPlayerGrave(Level level, BlockPos pos) {
        dropItems(level, pos);
        GlobalPos gravePos = GlobalPos.m_122643_(level.m_46472_(), pos);
        removingGraves.add(gravePos);
        try {
            level.m_7471_(pos, false);
        } finally {
            removingGraves.remove(gravePos);
        }
    }

    // drops what the grave at pos holds
    public void dropItems(Level level, BlockPos pos) {
        BlockEntity grave = level.m_7702_(pos);
        if (grave != null) {
            grave.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(itemHandler -> {
                for (int slot = 0; slot < itemHandler.getSlots(); slot++) {
                    ItemStack stack = itemHandler.extractItem(slot, itemHandler.getStackInSlot(slot).m_41613_(), false);
                    if (!stack.m_41619_()) {
                        Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), stack);
                    }
                }
            });
        }
    }

    /**
     * Where the grave of a player dead at the position goes: the nearest free cell, air or a
     * replaceable block but never a grave, in water only when the player allows it; with the
     * surface rule, around the first free cell open to the sky above. The origin when none.
     */
    public Location findGravePlace(ServerLevel level, BlockPos deathPos, PlayerPreference preference) {
        Predicate<BlockPos> isFree = pos -> {
            BlockState state = level.m_8055_(pos);
            return state.m_247087_() && !(state.m_60734_() instanceof BlockGraveBase) && (preference.allowGraveInWater() || state.m_60819_().m_76178_());
        };
        BlockPos pos = Helper.getCloserValidPos(level, deathPos);
        if (preference.getGraveSpawnRule() == GraveSpawnRule.SURFACE) {
            while (pos.m_123342_() < level.m_151558_() - 2 && !(isFree.test(pos) && level.m_45527_(pos))) {
                pos = pos.m_7494_();
            }
        }
        return new SpawnHelper(level, pos).findPlace(8, true, isFree);
    }

    // only while this handler removes it
    public boolean canRemovePlayerGrave(Level level, BlockPos pos) {
        return removingGraves.contains(GlobalPos.m_122643_(level.m_46472_(), pos));
    }

    // the recorded grave while it still stands, else the origin
    public Location getLastGrave(MinecraftServer server, ServerPlayer player) {
        Location lastGrave = NBTStackHelper.getLocation(EntityHelper.getPersistentTag(player), LAST_GRAVE);
        if (!lastGrave.isOrigin()) {
            ServerLevel level = server.m_129880_(lastGrave.dim);
            if (level != null && ModBlocks.isPlayerGrave(level.m_8055_(lastGrave.getPos()).m_60734_())) {
                return lastGrave;
            }
        }
        return Location.ORIGIN;
    }
}
