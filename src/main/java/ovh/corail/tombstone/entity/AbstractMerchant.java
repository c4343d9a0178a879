/*
 * Implements a trading mob whose offers are rolled lazily from tiered trade tables and grow with a
 * synced trade level and XP. The first read of the offer list runs initTrades. It draws random
 * common, uncommon and rare listings in counts set by the level, adds seasonal listings near
 * Halloween or Christmas, and then fires an event hook. Completed trades feed XP into
 * increaseLevel, which can raise the level up to 5, rebuild all offers and resend them to the
 * trading player. A tick handler restocks offers after a configured number of minutes while nobody
 * trades. Saved offers survive a load only if the stored event and version match and no price item
 * is disabled.
 */
package ovh.corail.tombstone.entity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.InteractGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.ITeleporter;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.api.item.IDisableable;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.entity.ai.LookAtTradingPlayerGoal;
import ovh.corail.tombstone.entity.ai.TradeWithPlayerGoal;
import ovh.corail.tombstone.event.EventFactory;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModTriggers;

public abstract class AbstractMerchant extends PathfinderMob implements Merchant {
    /**
     * The level is stored as a byte and getTradeLevel masks it with 255, so it reads back unsigned
     * in 0..255 instead of going negative.
     */
    private static final EntityDataAccessor<Byte> TRADE_LEVEL = SynchedEntityData.m_135353_(AbstractMerchant.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Integer> TRADE_XP = SynchedEntityData.m_135353_(AbstractMerchant.class, EntityDataSerializers.f_135028_);

    @Nullable
    protected Player tradingPlayer;
    @Nullable
    protected MerchantOffers offers;
    /**
     * -1 means no baseline yet: the first qualifying tick stores the current world time instead of
     * restocking.
     */
    protected long lastRestockGameTime = -1;
    // saved offers from another version are discarded on load
    private static final int UPDATE_VERSION = 7;

    /**
     * Each tier picks its table by ordinal plus one: COMMON uses key 1, UNCOMMON key 2 and RARE
     * key 3.
     */
    private enum TradeType {
        COMMON,
        UNCOMMON,
        RARE;

        private VillagerTrades.ItemListing[] getBasicTrades() {
            return Trades.TRADES.get(ordinal() + 1);
        }

        private VillagerTrades.ItemListing[] getHalloweenTrades() {
            return Trades.HALLOWEEN_TRADES.get(ordinal() + 1);
        }

        private VillagerTrades.ItemListing[] getChristmasTrades() {
            return Trades.CHRISTMAS_TRADES.get(ordinal() + 1);
        }
    }

    protected AbstractMerchant(EntityType<? extends AbstractMerchant> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(TRADE_LEVEL, (byte) 1);
        f_19804_.m_135372_(TRADE_XP, 0);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        f_21345_.m_25352_(1, new TradeWithPlayerGoal<>(this));
        f_21345_.m_25352_(1, new LookAtTradingPlayerGoal<>(this));
        f_21345_.m_25352_(9, new InteractGoal(this, Player.class, 3.0F, 1.0F));
        f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
    }

    @Override
    public void m_7189_(@Nullable Player player) {
        tradingPlayer = player;
    }

    @Override
    @Nullable
    public Player m_7962_() {
        return tradingPlayer;
    }

    @Override
    public MerchantOffers m_6616_() {
        if (offers == null) {
            initTrades();
        }
        return offers;
    }

    /**
     * Replaces the whole list, so earlier offers and their state are lost. The field is assigned
     * first so that the m_6616_ calls in addTrades append to it and do not re-enter this method.
     * Counts by level: level 1 gets 5 common; level 2 gets 6 common and 4 uncommon; level 4 gets 8
     * common, 6 uncommon and 4 rare. Seasonal tables are added whole, with the same level gates.
     */
    private void initTrades() {
        offers = new MerchantOffers();
        int tradeLevel = getTradeLevel();
        addBasicTrades(TradeType.COMMON, tradeLevel + 4);
        if (tradeLevel > 1) {
            addBasicTrades(TradeType.UNCOMMON, tradeLevel + 2);
        }
        if (tradeLevel > 3) {
            addBasicTrades(TradeType.RARE, tradeLevel);
        }
        if (TimeHelper.isDateAroundHalloween()) {
            addHalloweenTrades(TradeType.COMMON);
            if (tradeLevel > 1) {
                addHalloweenTrades(TradeType.UNCOMMON);
            }
            if (tradeLevel > 3) {
                addHalloweenTrades(TradeType.RARE);
            }
        }
        if (TimeHelper.isDateAroundChristmas()) {
            addChristmasTrades(TradeType.COMMON);
            if (tradeLevel > 1) {
                addChristmasTrades(TradeType.UNCOMMON);
            }
            if (tradeLevel > 3) {
                addChristmasTrades(TradeType.RARE);
            }
        }
        EventFactory.onInitGraveGuardianOffers(this);
    }

    /**
     * Empty tables are filtered out, so no offers are added for them.
     */
    private void addBasicTrades(TradeType tradeType, int toAdd) {
        Optional.of(tradeType.getBasicTrades()).filter(trades -> trades.length > 0).ifPresent(trades -> this.addTrades(trades, toAdd));
    }

    private void addHalloweenTrades(TradeType tradeType) {
        Optional.of(tradeType.getHalloweenTrades()).filter(trades -> trades.length > 0).ifPresent(trades -> this.addTrades(trades, trades.length));
    }

    private void addChristmasTrades(TradeType tradeType) {
        Optional.of(tradeType.getChristmasTrades()).filter(trades -> trades.length > 0).ifPresent(trades -> this.addTrades(trades, trades.length));
    }

    /**
     * If fewer offers are wanted than listings exist, listings are tried in shuffled order. Only a
     * non-null offer counts toward toAdd, so with 10 listings and toAdd 5 the first 5 non-null
     * results win. If too many listings return null, fewer than toAdd are added. Otherwise every
     * listing is tried once.
     */
    private void addTrades(VillagerTrades.ItemListing[] trades, int toAdd) {
        if (toAdd < trades.length) {
            List<Integer> ids = IntStream.range(0, trades.length).boxed().collect(Collectors.toList());
            Collections.shuffle(ids, Helper.RANDOM);
            for (int id : ids) {
                @Nullable MerchantOffer offer = trades[id].m_213663_(this, f_19796_);
                if (offer != null) {
                    m_6616_().add(offer);
                    if (--toAdd <= 0) {
                        return;
                    }
                }
            }
        } else {
            Arrays.stream(trades).map(trade -> trade.m_213663_(this, f_19796_)).filter(Objects::nonNull).forEach(m_6616_()::add);
        }
    }

    @Override
    public void m_6255_(MerchantOffers offers) {
        this.offers = offers;
    }

    @Override
    public void m_6621_(int xp) {
        setVillagerXp(xp);
        increaseLevel(0);
    }

    @Override
    public void m_7713_(ItemStack stack) {
        // Acts only when f_46443_ is false and f_21363_ is more than 20 above -m_8100_().
        // Resetting it to -m_8100_() blocks repeats until it climbs again. An empty stack selects
        // the first sound, any other stack the second.
        if (!m_9236_().f_46443_ && f_21363_ > -m_8100_() + 20) {
            f_21363_ = -m_8100_();
            m_5496_(stack.m_41619_() ? SoundEvents.f_12382_ : SoundEvents.f_12383_, m_6121_(), m_6100_());
        }
    }

    @Override
    public void m_6996_(MerchantOffer offer) {
        offer.m_45374_();
        if (EntityHelper.isValidServerPlayer(tradingPlayer)) {
            @Nullable ServerPlayer player = (ServerPlayer) tradingPlayer;
            assert player != null;
            ModTriggers.TRADE_GRAVE_GUARDIAN.trigger(player);
            boolean isFirstSlot = offer.m_45352_().m_150930_(ModItems.lollipop);
            if (isFirstSlot || offer.m_45364_().m_150930_(ModItems.lollipop)) {
                ModTriggers.TRADE_LOLLIPOP.trigger(player, (isFirstSlot ? offer.m_45352_() : offer.m_45364_()).m_41613_());
                if (offer.m_45368_().m_150930_(ModItems.essence_of_undeath)) {
                    ModTriggers.TRADE_LOLLIPOP_FOR_ESSENCE.trigger(player);
                }
            }
        }
        f_21363_ = -m_8100_();
        boolean isLevelUp = increaseLevel(offer.m_45379_());
        if (offer.m_45383_()) {
            m_9236_().m_7967_(new ExperienceOrb(m_9236_(), m_20185_(), m_20186_() + 0.5D, m_20189_(), (isLevelUp ? 20 : 0) + f_19796_.m_188503_(offer.m_45379_()) + offer.m_45379_()));
        }
    }

    /**
     * Adds offerXp, then compares the total with VillagerData.m_35577_ for the current level. It
     * rises at most one level per call and stops at 5. On a rise, offers are re-rolled and sent to
     * the trading player, if any, with the new level. It returns true so the caller can add the 20
     * bonus.
     */
    private boolean increaseLevel(int offerXp) {
        int traderLevel = getTradeLevel();
        setVillagerXp(m_7809_() + offerXp);
        if (traderLevel < 5 && m_7809_() >= VillagerData.m_35577_(traderLevel)) {
            setTradeLevel(traderLevel + 1);
            initTrades();
            Optional.ofNullable(m_7962_()).ifPresent(player -> player.m_7662_(player.f_36096_.f_38840_, m_6616_(), traderLevel + 1, m_7809_(), m_7826_(), m_7862_()));
            return true;
        }
        return false;
    }

    @Override
    @Nullable
    public Entity changeDimension(ServerLevel level, ITeleporter teleporter) {
        // Clears the trading player before moving, so no trade session stays attached across
        // dimensions.
        m_7189_(null);
        return super.changeDimension(level, teleporter);
    }

    @Override
    public void m_6667_(DamageSource damageSource) {
        super.m_6667_(damageSource);
        // Also clears the trading player on death.
        m_7189_(null);
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (m_6084_() && tradingPlayer == null) {
            if (hand == InteractionHand.MAIN_HAND && EntityHelper.isValidServerPlayer(player)) {
                ModTriggers.TALK_GRAVE_GUARDIAN.trigger((ServerPlayer) player);
            }
            if (!m_9236_().f_46443_ && !m_6616_().isEmpty() && !EntityHelper.targetAnEnemy(this)) {
                m_7189_(player);
                m_45301_(player, m_5446_(), getTradeLevel());
            }
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        } else {
            return super.m_6071_(player, hand);
        }
    }

    @Override
    public int m_7809_() {
        return f_19804_.m_135370_(TRADE_XP);
    }

    public void setVillagerXp(int tradeXp) {
        f_19804_.m_135381_(TRADE_XP, tradeXp);
    }

    public int getTradeLevel() {
        // Masking undoes byte sign extension, so a stored level of 200 reads as 200 and not -56.
        return f_19804_.m_135370_(TRADE_LEVEL) & 255;
    }

    public void setTradeLevel(int tradeLevel) {
        f_19804_.m_135381_(TRADE_LEVEL, (byte) tradeLevel);
    }

    @Override
    public boolean m_7826_() {
        return true;
    }

    @Override
    public boolean m_7862_() {
        return true;
    }

    @Override
    public boolean m_183595_() {
        return m_9236_().f_46443_;
    }

    /**
     * Offers with an impregnated diamond in either price slot re-roll it when m_45371_ is above
     * zero, or by a 1-in-31 chance otherwise. A lollipop in the first slot has its color reset by
     * a separate 1-in-31 chance. m_45372_ then runs on every offer.
     */
    public void restock() {
        m_6616_().forEach(offer -> {
            boolean hasImpregnatedDiamondA = offer.m_45352_().m_150930_(ModItems.impregnated_diamond);
            boolean hasImpregnatedDiamondB = offer.m_45364_().m_150930_(ModItems.impregnated_diamond);
            if ((hasImpregnatedDiamondA || hasImpregnatedDiamondB) && (offer.m_45371_() > 0 || f_19796_.m_188503_(31) == 0)) {
                if (hasImpregnatedDiamondA) {
                    ModItems.impregnated_diamond.withRandomImpregnation(offer.m_45352_());
                }
                if (hasImpregnatedDiamondB) {
                    ModItems.impregnated_diamond.withRandomImpregnation(offer.m_45364_());
                }
            }
            if (offer.m_45352_().m_150930_(ModItems.lollipop) && f_19796_.m_188503_(31) == 0) {
                ModItems.lollipop.resetColor(offer.m_45352_());
            }
            offer.m_45372_();
        });
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().m_5776_() && tradingPlayer == null && m_7862_()) {
            long elapsedTicks = TimeHelper.worldTicks(m_9236_());
            if (lastRestockGameTime >= 0 && lastRestockGameTime <= elapsedTicks) {
                if (elapsedTicks - lastRestockGameTime >= TimeHelper.tickFromMinute(Math.max(1, ConfigTombstone.decorative_grave.restockTimeGraveGuardian.get()))) {
                    lastRestockGameTime = elapsedTicks;
                    restock();
                }
            } else {
                lastRestockGameTime = elapsedTicks;
            }
        }
    }

    @Override
    public void m_7380_(CompoundTag compoundTag) {
        super.m_7380_(compoundTag);
        compoundTag.m_128376_("special_event", (short) TimeHelper.getSpecialEvent().ordinal());
        compoundTag.m_128376_("update_version", (short) UPDATE_VERSION);
        MerchantOffers offers = m_6616_();
        if (!offers.isEmpty()) {
            compoundTag.m_128365_("Offers", offers.m_45388_());
        }
        compoundTag.m_128344_("trade_level", f_19804_.m_135370_(TRADE_LEVEL));
        compoundTag.m_128405_("trade_xp", m_7809_());
        compoundTag.m_128356_("last_restock", lastRestockGameTime);
    }

    @Override
    public void m_7378_(CompoundTag compoundTag) {
        super.m_7378_(compoundTag);
        loadOffers(compoundTag);
        if (compoundTag.m_128425_("trade_level", 1)) {
            setTradeLevel(compoundTag.m_128445_("trade_level") & 255);
        }
        if (compoundTag.m_128425_("trade_xp", 3)) {
            setVillagerXp(compoundTag.m_128451_("trade_xp"));
        }
        if (compoundTag.m_128425_("last_restock", 4)) {
            lastRestockGameTime = compoundTag.m_128454_("last_restock");
        }
    }

    /**
     * Checks run in order: a mismatch of special event, then of version, drops the list. If either
     * key is missing, that check passes. Any disabled item in either price slot drops the whole
     * list. Impregnated diamonds with no entity type get a random one.
     */
    private void loadOffers(CompoundTag compound) {
        if (compound.m_128425_("special_event", 2) && TimeHelper.getSpecialEvent() != TimeHelper.SpecialEvent.byId(compound.m_128448_("special_event"))) {
            offers = null;
        } else if (compound.m_128425_("update_version", 2) && UPDATE_VERSION != compound.m_128448_("update_version")) {
            offers = null;
        } else if (compound.m_128425_("Offers", 10)) {
            offers = new MerchantOffers(compound.m_128469_("Offers"));
            for (MerchantOffer offer : m_6616_()) {
                ItemStack buy1 = offer.m_45352_();
                if (buy1.m_41720_() instanceof IDisableable && !((IDisableable) buy1.m_41720_()).isEnabled()) {
                    offers = null;
                    return;
                } else if (buy1.m_150930_(ModItems.impregnated_diamond) && ModItems.impregnated_diamond.getEntityType(buy1).isEmpty()) {
                    ModItems.impregnated_diamond.withRandomImpregnation(buy1);
                }
                ItemStack buy2 = offer.m_45364_();
                if (buy2.m_41720_() instanceof IDisableable && !((IDisableable) buy2.m_41720_()).isEnabled()) {
                    offers = null;
                    return;
                } else if (buy2.m_150930_(ModItems.impregnated_diamond) && ModItems.impregnated_diamond.getEntityType(buy2).isEmpty()) {
                    ModItems.impregnated_diamond.withRandomImpregnation(buy2);
                }
            }
        }
    }

    @Override
    public SoundEvent m_7596_() {
        return SoundEvents.f_144211_;
    }
}
