package ovh.corail.tombstone.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

import ovh.corail.tombstone.registry.ModItems;

/**
 * Rewards drawn from the editable loot pools of the world (see UpdaterHandler).
 */
public final class LootHelper {

    // the stored pool, else the default one, which is then stored for edition
    private static LootPool getPool(UpdaterHandler.PoolType poolType, LootPool.Builder defaultPool) {
        return Optional.ofNullable(UpdaterHandler.instance.loadLootPool(poolType)).orElseGet(() -> {
            LootPool pool = defaultPool.m_79082_();
            UpdaterHandler.instance.saveLootPool(poolType, pool);
            return pool;
        });
    }

    // one item from the seeker rod pool, an emerald when the pool gives nothing
    public static ItemStack getSeekerRodReward(ServerLevel level, BlockPos pos, ServerPlayer player) {
        LootPool pool = getPool(UpdaterHandler.PoolType.SEEKER_ROD, LootPool.m_79043_()
                .m_79076_(LootItem.m_79579_(Items.f_42616_).m_79707_(30))
                .m_79076_(LootItem.m_79579_(Items.f_42415_).m_79707_(10))
                .m_79076_(LootItem.m_79579_(ModItems.dust_of_vanishing).m_79707_(15))
                .m_79076_(LootItem.m_79579_(ModItems.dust_of_frost).m_79707_(15))
                .m_79076_(LootItem.m_79579_(ModItems.smoke_ball).m_79707_(15))
                .m_79076_(LootItem.m_79579_(ModItems.magic_scroll).m_79707_(10))
                .m_79076_(LootItem.m_79579_(ModItems.merchant_stone).m_79707_(5)));
        LootContext context = new LootContext.Builder(new LootParams.Builder(level).m_287235_(LootContextParamSets.f_81410_)).m_287259_(null);
        List<ItemStack> loot = new ArrayList<>();
        pool.m_79053_(loot::add, context);
        return loot.stream().filter(stack -> !stack.m_41619_()).findFirst().orElseGet(() -> new ItemStack(Items.f_42616_));
    }
}
