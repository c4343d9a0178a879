/*
 * Keeps one loot pool per PoolType for the running server and feeds those pools to the game's loot
 * tables and to the seeker rod. loadPools empties the cache and refills it through getPool.
 * getPool prefers the pool that UpdaterHandler loads; otherwise it builds the hard-coded default
 * and saves it back so it can be edited. getPoolsOfTable maps a vanilla table id onto the cached
 * pools through GAME_TABLES, and getSeekerRodReward rolls the one pool that no table lists.
 */
package ovh.corail.tombstone.helper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

import ovh.corail.tombstone.helper.UpdaterHandler.PoolType;
import ovh.corail.tombstone.loot.IDelayedNBTLoot;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModLootFunctions;

/**
 * Rewards drawn from the editable loot pools of the world (see UpdaterHandler), and the game's loot
 * tables that each pool joins.
 */
public final class LootHelper {
    /**
     * Keys are paths in the minecraft namespace only. SEEKER_ROD has no entry, so its pool is
     * never added to a game table. No path appears under two types, so a table id matches at most
     * one pool.
     */
    private static final Map<PoolType, List<String>> GAME_TABLES = Map.of(
            PoolType.ARCHAEOLOGY, List.of("archaeology/desert_pyramid", "archaeology/desert_well", "archaeology/ocean_ruin_cold", "archaeology/ocean_ruin_warm", "archaeology/trail_ruins_common", "archaeology/trail_ruins_rare"),
            PoolType.LOST_TREASURE, List.of("chests/buried_treasure", "chests/shipwreck_treasure"),
            PoolType.CAT_MORNING, List.of("gameplay/cat_morning_gift"),
            PoolType.CHEST_TREASURE, List.of("chests/simple_dungeon", "chests/abandoned_mineshaft", "chests/desert_pyramid", "chests/jungle_temple", "chests/stronghold_corridor", "chests/woodland_mansion", "chests/ancient_city"),
            PoolType.UNDEAD_MOB, List.of("entities/zombie", "entities/husk", "entities/drowned", "entities/zombie_villager", "entities/zombified_piglin", "entities/skeleton", "entities/stray", "entities/wither_skeleton", "entities/phantom", "entities/zoglin"),
            PoolType.UNDEAD_BOSS, List.of("entities/wither"),
            PoolType.SNIFFER_DIGGING, List.of("gameplay/sniffer_digging"));
    // the pools of this server start
    private static final Map<PoolType, LootPool> POOLS = new EnumMap<>(PoolType.class);

    /**
     * At each server start, every pool is loaded once, or its default stored for edition.
     */
    public static void loadPools() {
        // Cleared first so that pools cached for an earlier server in the same process are loaded
        // again rather than reused.
        POOLS.clear();
        for (PoolType poolType : PoolType.values()) {
            getPool(poolType);
        }
    }

    // the stored pool, else the default one, which is then stored for edition
    private static LootPool getPool(PoolType poolType) {
        // computeIfAbsent makes each type load or build only once until the next clear. A null
        // from loadLootPool falls through to the default, which is saved before it is cached so
        // the next load finds it.
        return POOLS.computeIfAbsent(poolType, type -> Optional.ofNullable(UpdaterHandler.instance.loadLootPool(type)).orElseGet(() -> {
            LootPool pool = getDefaultPool(type).m_79082_();
            UpdaterHandler.instance.saveLootPool(type, pool);
            return pool;
        }));
    }

    // the pools joining the game's loot table of this id
    public static List<LootPool> getPoolsOfTable(ResourceLocation tableId) {
        // Any namespace other than minecraft gives an empty list. For example,
        // minecraft:entities/husk gives the UNDEAD_MOB pool alone.
        return GAME_TABLES.entrySet().stream().filter(entry -> "minecraft".equals(tableId.m_135827_()) && entry.getValue().contains(tableId.m_135815_())).map(entry -> getPool(entry.getKey())).toList();
    }

    // an item looted with its own data filled in, for the items that fill it
    private static LootItem entry(Item item, int weight) {
        LootItem entry = LootItem.m_79579_(item).m_79707_(weight);
        // Items implementing IDelayedNBTLoot also get the delayedNBT function attached; other
        // items get the plain weighted entry.
        return item instanceof IDelayedNBTLoot ? entry.m_79078_(ModLootFunctions.delayedNBT()) : entry;
    }

    private static LootPool.Builder getDefaultPool(PoolType poolType) {
        // This is a switch expression over the enum, so a new PoolType fails to compile until it
        // gets a default here. Weights are relative within a pool: ARCHAEOLOGY gives lost_tablet 2
        // times in 3. The SEEKER_ROD weights add up to 100, so its first entry, the same item as
        // the fallback reward, comes 30 times in 100.
        return switch (poolType) {
            case ARCHAEOLOGY -> LootPool.m_79043_().m_79076_(entry(ModItems.lost_tablet, 2)).m_79076_(entry(ModItems.strange_tablet, 1));
            case LOST_TREASURE -> LootPool.m_79043_().m_79076_(entry(ModItems.lost_tablet, 1)).m_79076_(entry(ModItems.fishing_rod_of_misadventure, 1));
            case CAT_MORNING, UNDEAD_MOB -> LootPool.m_79043_().m_79076_(entry(ModItems.grave_dust, 1));
            case CHEST_TREASURE -> LootPool.m_79043_().m_79076_(entry(ModItems.magic_scroll, 3)).m_79076_(entry(ModItems.strange_scroll, 2)).m_79076_(entry(ModItems.fishing_rod_of_misadventure, 1));
            case UNDEAD_BOSS -> LootPool.m_79043_().m_79076_(entry(ModItems.essence_of_undeath, 1));
            case SNIFFER_DIGGING -> LootPool.m_79043_().m_79076_(entry(ModItems.bone_needle, 1));
            case SEEKER_ROD -> LootPool.m_79043_()
                    .m_79076_(entry(Items.f_42616_, 30))
                    .m_79076_(entry(Items.f_42415_, 10))
                    .m_79076_(entry(ModItems.dust_of_vanishing, 15))
                    .m_79076_(entry(ModItems.dust_of_frost, 15))
                    .m_79076_(entry(ModItems.smoke_ball, 15))
                    .m_79076_(entry(ModItems.magic_scroll, 10))
                    .m_79076_(entry(ModItems.merchant_stone, 5));
        };
    }

    // one item from the seeker rod pool, an emerald when the pool gives nothing
    public static ItemStack getSeekerRodReward(ServerLevel level, BlockPos pos, ServerPlayer player) {
        LootContext context = new LootContext.Builder(new LootParams.Builder(level).m_287235_(LootContextParamSets.f_81410_)).m_287259_(null);
        List<ItemStack> loot = new ArrayList<>();
        getPool(PoolType.SEEKER_ROD).m_79053_(loot::add, context);
        // Only the first stack that passes the filter is kept; any others the pool adds are
        // discarded.
        return loot.stream().filter(stack -> !stack.m_41619_()).findFirst().orElseGet(() -> new ItemStack(Items.f_42616_));
    }
}
