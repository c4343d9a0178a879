package ovh.corail.tombstone.event;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.ItemHandlerHelper;

import ovh.corail.tombstone.block.BlockGraveBase;
import ovh.corail.tombstone.capability.TBCapability;
import ovh.corail.tombstone.capability.TBCapabilityProvider;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.DeathHandler;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.helper.LootHelper;
import ovh.corail.tombstone.helper.NBTStackHelper;
import ovh.corail.tombstone.helper.PlayerPreference;
import ovh.corail.tombstone.helper.TameableType;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.helper.UpdaterHandler;
import ovh.corail.tombstone.mixin.accessor.LootTableAccessor;
import ovh.corail.tombstone.registry.ModBlocks;
import ovh.corail.tombstone.registry.ModEnchantments;
import ovh.corail.tombstone.registry.ModItems;

/**
 * Game-bus handlers of the server: start and stop, the loot tables, the damages the mod prevents,
 * and the grave of a dead player.
 */
@Mod.EventBusSubscriber(modid = "tombstone")
public final class ServerEventHandler {
    // the stacks kept for a dead player until he respawns
    private static final String KEPT_STACKS = "tb_kept_stacks";

    private ServerEventHandler() {
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        TameableType.init(event.getServer().m_129783_());
        UpdaterHandler.instance.checkVersion();
        LootHelper.loadPools();
    }

    // the editable pools join the game's loot tables that their names name
    @SubscribeEvent
    public static void onLootTableLoad(LootTableLoadEvent event) {
        ((LootTableAccessor) event.getTable()).getPools().addAll(LootHelper.getPoolsOfTable(event.getName()));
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
     * The soulbound stacks of a dead player are kept for him; the rest of his inventory goes into a
     * grave of his favorite model and marble in the nearest free cell, recorded as his last grave,
     * and a key of this grave is kept for him too. Without a free cell the items stay for the game
     * to drop.
     */
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!ConfigTombstone.player_death.handlePlayerDeath.get() || !EntityHelper.isValidServerPlayer(event.getEntity())) {
            return;
        }
        ServerPlayer player = (ServerPlayer) event.getEntity();
        ServerLevel level = player.m_284548_();
        PlayerPreference preference = PlayerPreference.get(player);
        Location location = preference.denyGraveOnDeath() ? Location.ORIGIN : DeathHandler.INSTANCE.findGravePlace(level, player.m_20183_(), preference);
        ListTag kept = new ListTag();
        if (!location.isOrigin()) {
            kept.add(ModItems.grave_key.setTombPos(new ItemStack(ModItems.grave_key), location).m_41739_(new CompoundTag()));
        }
        ListTag items = new ListTag();
        Inventory inventory = player.m_150109_();
        for (NonNullList<ItemStack> stacks : List.of(inventory.f_35974_, inventory.f_35975_, inventory.f_35976_)) {
            for (int slot = 0; slot < stacks.size(); slot++) {
                ItemStack stack = stacks.get(slot);
                boolean soulbound = stack.m_41720_().getEnchantmentLevel(stack, ModEnchantments.soulbound) > 0;
                if (!stack.m_41619_() && (soulbound || !location.isOrigin())) {
                    (soulbound ? kept : items).add(stacks.set(slot, ItemStack.f_41583_).m_41739_(new CompoundTag()));
                }
            }
        }
        EntityHelper.getPersistentTag(player).m_128365_(KEPT_STACKS, kept);
        if (location.isOrigin()) {
            return;
        }
        BlockPos pos = location.getPos();
        level.m_46597_(pos, ModBlocks.GRAVES.get(preference.getFavoriteGrave()).m_49966_()
            .m_61124_(BlockGraveBase.MODEL_TEXTURE, preference.getMarbleType().ordinal())
            .m_61124_(BlockGraveBase.WATERLOGGED, level.m_6425_(pos).m_76152_() == Fluids.f_76193_));
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("owner_name", player.m_36316_().getName());
        tag.m_128356_("death_date", TimeHelper.systemTime());
        tag.m_128365_("items", items);
        level.m_7702_(pos).m_142466_(tag);
        NBTStackHelper.setLocation(EntityHelper.getPersistentTag(player), DeathHandler.LAST_GRAVE, location);
    }

    /**
     * What a death must not take: the knowledge, alignment and perks of the player, and after a
     * death the stacks kept for him.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        Player player = event.getEntity();
        event.getOriginal().getCapability(TBCapabilityProvider.TB_CAPABILITY).ifPresent(old -> player.getCapability(TBCapabilityProvider.TB_CAPABILITY).ifPresent(cap -> ((TBCapability) cap).deserializeNBT(((TBCapability) old).serializeNBT())));
        if (event.isWasDeath()) {
            CompoundTag persistentTag = EntityHelper.getPersistentTag(player);
            persistentTag.m_128437_(KEPT_STACKS, 10).forEach(tag -> ItemHandlerHelper.giveItemToPlayer(player, ItemStack.m_41712_((CompoundTag) tag)));
            persistentTag.m_128473_(KEPT_STACKS);
        }
    }
}
