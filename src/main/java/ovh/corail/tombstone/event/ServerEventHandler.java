package ovh.corail.tombstone.event;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.DeathHandler;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.helper.NBTStackHelper;
import ovh.corail.tombstone.helper.PlayerPreference;
import ovh.corail.tombstone.helper.TameableType;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.helper.UpdaterHandler;
import ovh.corail.tombstone.registry.ModBlocks;

/**
 * Game-bus handlers of the server: start and stop, the damages the mod prevents, and the grave of a
 * dead player.
 */
@Mod.EventBusSubscriber(modid = "tombstone")
public final class ServerEventHandler {
    private ServerEventHandler() {
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        TameableType.init(event.getServer().m_129783_());
        UpdaterHandler.instance.checkVersion();
    }

    // the preferences sent by the players last as long as the server
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        PlayerPreference.clear();
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        if (EntityHelper.isValidServerPlayer(event.getEntity()) && EventHandler.handlePlayerDamage((ServerPlayer) event.getEntity(), event.getSource())) {
            event.setCanceled(true);
        }
    }

    /**
     * The whole inventory of a dead player goes into a grave of his favorite model where he died,
     * recorded as his last grave.
     */
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!ConfigTombstone.player_death.handlePlayerDeath.get() || !EntityHelper.isValidServerPlayer(event.getEntity()) || PlayerPreference.get((ServerPlayer) event.getEntity()).denyGraveOnDeath()) {
            return;
        }
        ServerPlayer player = (ServerPlayer) event.getEntity();
        ServerLevel level = player.m_284548_();
        BlockPos pos = Helper.getCloserValidPos(level, player.m_20183_());
        ListTag items = new ListTag();
        Inventory inventory = player.m_150109_();
        for (NonNullList<ItemStack> stacks : List.of(inventory.f_35974_, inventory.f_35975_, inventory.f_35976_)) {
            for (int slot = 0; slot < stacks.size(); slot++) {
                if (!stacks.get(slot).m_41619_()) {
                    items.add(stacks.set(slot, ItemStack.f_41583_).m_41739_(new CompoundTag()));
                }
            }
        }
        level.m_46597_(pos, ModBlocks.GRAVES.get(PlayerPreference.get(player).getFavoriteGrave()).m_49966_());
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("owner_name", player.m_36316_().getName());
        tag.m_128356_("death_date", TimeHelper.systemTime());
        tag.m_128365_("items", items);
        level.m_7702_(pos).m_142466_(tag);
        NBTStackHelper.setLocation(EntityHelper.getPersistentTag(player), DeathHandler.LAST_GRAVE, new Location(pos, level));
    }
}
