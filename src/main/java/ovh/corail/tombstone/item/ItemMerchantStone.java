/*
 * Castable stone that, aimed at a merchant, raises its trading level by pushing its experience up
 * to a level threshold. Villagers that qualify have their experience set to the threshold for
 * their current level and their career raised through an accessor. Other merchants, except
 * wandering traders, have their experience raised to the next threshold, up to level 4. The player
 * is told whether it worked, and doEffects returns true only on success.
 */
package ovh.corail.tombstone.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.mixin.accessor.VillagerAccessor;

public class ItemMerchantStone extends ItemCastableMagic {
    public ItemMerchantStone() {
        super("merchant_stone", getBuilder().m_41487_(64).m_41486_(), SharedConfigTombstone.allowed_magic_items.allowMerchantStone::get);
        withDefaultInfo().withBetaInfo();
    }

    @Override
    protected boolean doEffects(ServerLevel level, ServerPlayer player, ItemStack stack, @Nullable LivingEntity target) {
        if (target instanceof Merchant) {
            boolean success = false;
            if (target instanceof Villager villager) {
                // Villagers qualify only when m_6162_ is false, their profession is not
                // VillagerProfession.f_35585_, and VillagerData.m_35582_ accepts their current
                // level.
                if (!villager.m_6162_() && villager.m_7141_().m_35571_() != VillagerProfession.f_35585_ && VillagerData.m_35582_(villager.m_7141_().m_35576_())) {
                    villager.m_7189_(null);
                    // Experience is set to the threshold VillagerData.m_35577_ gives for the
                    // current level, before the accessor raises the career.
                    villager.m_35546_(VillagerData.m_35577_(villager.m_7141_().m_35576_()));
                    ((VillagerAccessor) villager).callIncreaseMerchantCareer();
                    success = true;
                }
            }
            else if (!(target instanceof WanderingTrader)) {
                final Merchant merchant = (Merchant) target;
                // Only merchants below the level-4 threshold are raised, and that bound also makes
                // the loop below stop by traderLevel 4 at the latest.
                if (merchant.m_7809_() < VillagerData.m_35577_(4)) {
                    int traderLevel = 1;
                    // Finds the first level whose threshold exceeds the current experience;
                    // experience between the level-1 and level-2 thresholds ends at 2 and is set
                    // to the level-2 threshold.
                    while (merchant.m_7809_() >= VillagerData.m_35577_(traderLevel)) {
                        ++traderLevel;
                    }
                    merchant.m_7189_(null);
                    merchant.m_6621_(VillagerData.m_35577_(traderLevel));
                    success = true;
                }
            }
            // Non-merchant targets get no message. Merchants that can't be raised get the failure
            // text, and the method returns false.
            if (success) {
                LangKey.sendSystemMessage(player, LangKey.MESSAGE_TRADE_IMPROVED_SUCCESS.getText());
                return true;
            }
            else {
                LangKey.sendSystemMessage(player, LangKey.MESSAGE_TRADE_IMPROVED_FAILED.getText());
            }
        }
        return false;
    }

    @Override
    protected boolean isTargetForCasting(Player player, @Nullable LivingEntity target) {
        // Any merchant can be targeted, wandering traders included; doEffects then reports failure
        // for them.
        return target instanceof Merchant;
    }

    @Override
    protected CastingTarget getCastingTarget(ItemStack stack) {
        return CastingTarget.TARGET_ONLY;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }
}
