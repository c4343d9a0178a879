// Stand-in for net.minecraft.world.entity.npc.Villager: only the members this mod calls.
package net.minecraft.world.entity.npc;

import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.gossip.GossipContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class Villager extends PathfinderMob implements Merchant {
    private static final SoundEvent NOTIFY_TRADE = new SoundEvent(new ResourceLocation("entity.villager.yes"));
    private final GossipContainer gossips = new GossipContainer();
    private VillagerData villagerData = new VillagerData(VillagerProfession.f_35585_, 1);
    private MerchantOffers offers = new MerchantOffers();
    private int villagerXp;
    private Player tradingPlayer;
    private boolean baby;

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    public VillagerData m_7141_() {
        return villagerData;
    }

    public void m_34375_(VillagerData villagerData) {
        this.villagerData = villagerData;
    }

    private void increaseMerchantCareer() {
        m_34375_(new VillagerData(villagerData.m_35571_(), villagerData.m_35576_() + 1));
    }

    public GossipContainer m_35517_() {
        return gossips;
    }

    /**
     * Replaces the gossips outright, whereas the game merges the tag into its existing container.
     */
    public void m_35455_(Tag gossips) {
        this.gossips.gossips = gossips;
    }

    /**
     * Returns the list as stored; the game builds offers from the profession's trades when it has
     * none yet.
     */
    public MerchantOffers m_6616_() {
        return offers;
    }

    public void m_35476_(MerchantOffers offers) {
        this.offers = offers;
    }

    public int m_7809_() {
        return villagerXp;
    }

    public void m_35546_(int villagerXp) {
        this.villagerXp = villagerXp;
    }

    /**
     * Always false, since nothing sets the flag; the game derives this from the mob's age.
     */
    public boolean m_6162_() {
        return baby;
    }

    public void m_7189_(Player player) {
        this.tradingPlayer = player;
    }

    public Player m_7962_() {
        return tradingPlayer;
    }

    public void m_6255_(MerchantOffers offers) {
        this.offers = offers;
    }

    /**
     * Only adds the offer's xp; the game's version also counts a use of the offer.
     */
    public void m_6996_(MerchantOffer offer) {
        villagerXp += offer.m_45379_();
    }

    public void m_7713_(ItemStack stack) {
    }

    public void m_6621_(int xp) {
        this.villagerXp = xp;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    public boolean m_7826_() {
        return true;
    }

    public SoundEvent m_7596_() {
        return NOTIFY_TRADE;
    }

    public boolean m_183595_() {
        return m_9236_().m_5776_();
    }
}
