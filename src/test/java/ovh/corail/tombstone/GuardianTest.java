/*
 * Tests the grave guardian entity: trading and its refusals, offer rolls by trade level and
 * seasonal event, xp and level gains, restocking, saving and loading, targeting and cursing
 * enemies, returning home, spawn gear, and effect, healing and config behaviour. guardian() spawns
 * each guardian at its own x in the shared level. Tests that change the special event or a config
 * flag restore it in finally. The static hooked field links one guardian to an offer listener on
 * the global event bus.
 */
package ovh.corail.tombstone;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.trading.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;
import ovh.corail.tombstone.capability.ServantEntityProvider;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.entity.GraveGuardian;
import ovh.corail.tombstone.event.EventFactory;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.helper.TimeHelper.SpecialEvent;
import ovh.corail.tombstone.registry.*;

import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

class GuardianTest {
    static final ServerLevel LEVEL = Game.SERVER.m_129783_();
    /**
     * The listener registered below stays on the global bus after its test. It clears offers only
     * for the guardian stored here, and the field is reset to null afterwards.
     */
    static GraveGuardian hooked;

    static GraveGuardian guardian(Level level, double x) {
        GraveGuardian g = ModEntities.grave_guardian.m_20615_(level);
        g.m_6034_(x, 64, 500);
        level.m_7967_(g);
        return g;
    }

    static MerchantOffer offer(int xp) {
        // Three lollipops traded for essence of undeath, with 0 uses, 4 max uses and the given xp,
        // letting tests pick the xp a trade grants.
        return new MerchantOffer(new ItemStack(ModItems.lollipop, 3), ItemStack.f_41583_, new ItemStack(ModItems.essence_of_undeath), 0, 4, xp, 0F);
    }

    @Test
    void rightClickOpensTheTradeScreen() {
        ServerPlayer p = Game.newPlayer("g49");
        GraveGuardian g = guardian(LEVEL, 4900);
        g.m_6071_(p, InteractionHand.MAIN_HAND);
        // Right-clicking makes p the guardian's trading player and sends p the guardian's own
        // offer list.
        assertSame(p, g.m_7962_());
        assertEquals(g.m_6616_(), p.merchantOffers);
    }

    @Test
    void noTradeWhileSomeoneTradesOrAnEnemyIsTargeted() {
        ServerPlayer p = Game.newPlayer("g49b"), q = Game.newPlayer("g49c");
        GraveGuardian g = guardian(LEVEL, 4910);
        g.m_6071_(p, InteractionHand.MAIN_HAND);
        // While p is trading, a second player's click is ignored and q receives no offers.
        g.m_6071_(q, InteractionHand.MAIN_HAND);
        assertSame(p, g.m_7962_());
        assertNull(q.merchantOffers);
        g.m_7189_(null);
        // With trading cleared but a zombie villager set as its target, the guardian starts no
        // trade.
        g.m_6710_(EntityType.f_20530_.m_20615_(LEVEL));
        g.m_6071_(q, InteractionHand.MAIN_HAND);
        assertNull(g.m_7962_());
    }

    @Test
    void offersAreRolledByLevelAndEventThenListenersChangeThem() {
        MinecraftForge.EVENT_BUS.addListener(net.minecraftforge.eventbus.api.EventPriority.NORMAL, false, EventFactory.InitGraveGuardianOffersEvent.class,
            e -> { if (e.getMerchant() == hooked) e.getOffers().clear(); });
        SpecialEvent old = TimeHelper.getSpecialEvent();
        try {
            TimeHelper.setSpecialEvent(SpecialEvent.NONE);
            GraveGuardian g = guardian(LEVEL, 5000);
            assertEquals(5, g.m_6616_().size());
            // At trade level 1 with no event there are 5 offers, each using grave dust or
            // impregnated diamond in the checked slot.
            assertTrue(g.m_6616_().stream().allMatch(o -> o.m_45352_().m_150930_(ModItems.grave_dust) || o.m_45352_().m_150930_(ModItems.impregnated_diamond)));
            g.setTradeLevel(4);
            g.m_6255_(null);
            // Re-rolling at level 4 yields 8 + 6 + 4 = 18 offers.
            assertEquals(8 + 6 + 4, g.m_6616_().size());
            TimeHelper.setSpecialEvent(SpecialEvent.CHRISTMAS);
            g.setTradeLevel(1);
            g.m_6255_(null);
            // With the Christmas event at level 1, the roll yields 6 offers, one of which involves
            // a gift.
            assertEquals(6, g.m_6616_().size());
            assertTrue(g.m_6616_().stream().anyMatch(o -> o.m_45368_().m_150930_(ModItems.gift)));
            hooked = g;
            // With hooked set, the listener empties the list during this re-roll, so listeners act
            // after the offers are rolled.
            g.m_6255_(null);
            assertTrue(g.m_6616_().isEmpty());
        } finally {
            TimeHelper.setSpecialEvent(old);
            hooked = null;
        }
    }

    @Test
    void aTradeAddsAUseAndXpAndLevelsUpOneLevelAtATime() {
        ServerPlayer p = Game.newPlayer("g51");
        GraveGuardian g = guardian(LEVEL, 5100);
        g.m_6071_(p, InteractionHand.MAIN_HAND);
        MerchantOffers first = g.m_6616_();
        MerchantOffer offer = offer(1000);
        // One trade granting 1000 xp adds one use and raises the level by only one, to 2. It
        // replaces the offer list, updates the trading player's view, and drops one experience orb
        // beside the guardian.
        g.m_6996_(offer);
        assertEquals(1, offer.m_45371_());
        assertEquals(2, g.getTradeLevel());
        assertNotSame(first, g.m_6616_());
        assertSame(g.m_6616_(), p.merchantOffers);
        assertEquals(1, LEVEL.m_6443_(ExperienceOrb.class, g.m_20191_().m_82377_(1, 1, 1), e -> true).size());
        // Even a 1-xp trade then raises the level to 3, since the xp already held is enough for
        // the next level.
        g.m_6996_(offer(1));
        assertEquals(3, g.getTradeLevel());
    }

    @Test
    void xpSetFromOutsideCanRaiseTheLevel() {
        GraveGuardian g = guardian(LEVEL, 5200);
        // Setting 10 xp from outside raises the trade level from 1 to 2 without any trade.
        g.m_6621_(10);
        assertEquals(10, g.m_7809_());
        assertEquals(2, g.getTradeLevel());
    }

    @Test
    void usesAreRestockedPeriodicallyWhenNobodyTrades() {
        GraveGuardian g = guardian(LEVEL, 5300);
        MerchantOffer offer = g.m_6616_().get(0);
        offer.m_45374_();
        Game.tick(1);
        g.m_6071_(Game.newPlayer("g53"), InteractionHand.MAIN_HAND);
        // Game time jumps by 60 × 1200 = 72000 ticks. While a player is trading, the used offer
        // keeps its 1 use.
        LEVEL.gameTime += 60 * 1200;
        Game.tick(1);
        assertEquals(1, offer.m_45371_());
        g.m_7189_(null);
        // Once trading ends, the next tick restocks the offer to 0 uses.
        Game.tick(1);
        assertEquals(0, offer.m_45371_());
    }

    @Test
    void offersLevelAndHomeAreSavedAndRerolledFromAnotherVersion() {
        GraveGuardian g = guardian(LEVEL, 5400);
        g.m_6621_(10);
        g.m_6616_().get(0).m_45374_();
        g.getHomePos();
        CompoundTag tag = new CompoundTag();
        // The save keeps xp, the level derived from it, offer uses and the home position, and a
        // freshly spawned guardian reads them back.
        g.m_7380_(tag);
        GraveGuardian h = guardian(LEVEL, 0);
        h.m_7378_(tag);
        assertEquals(2, h.getTradeLevel());
        assertEquals(10, h.m_7809_());
        assertEquals(1, h.m_6616_().get(0).m_45371_());
        assertEquals(g.getHomePos(), h.getHomePos());
        // A tag with update_version 6 makes loading re-roll the offers, so the used offer comes
        // back at 0 uses.
        tag.m_128376_("update_version", (short) 6);
        h = guardian(LEVEL, 0);
        h.m_7378_(tag);
        assertEquals(0, h.m_6616_().get(0).m_45371_());
    }

    @Test
    void guardianTargetsEnemiesNotServantsAndCursesThem() {
        GraveGuardian g = guardian(LEVEL, 5500);
        g.m_6853_(true);
        ZombieVillager z = zombie(5504), servant = zombie(5502);
        // The servant gets an owner id and, though closer at x=5502, is never picked. The guardian
        // targets the zombie at x=5504 within 200 ticks.
        servant.getCapability(ServantEntityProvider.SERVANT_ENTITY_CAPABILITY).resolve().get().setOwnerId(UUID.randomUUID());
        assertTrue(Game.until(() -> g.m_5448_() != null, 200));
        assertSame(z, g.m_5448_());
        // Within 80 ticks the target has frostbite and has lost health.
        assertTrue(Game.until(() -> z.m_21023_(ModEffects.frostbite) && z.m_21223_() < z.m_21233_(), 80));
    }

    static ZombieVillager zombie(double x) {
        ZombieVillager z = EntityType.f_20530_.m_20615_(LEVEL);
        z.m_6034_(x, 64, 500);
        z.m_21530_();
        LEVEL.m_7967_(z);
        return z;
    }

    @Test
    void guardianWalksBackHomeOrIsBroughtBackFromAnotherDimension() {
        GraveGuardian g = guardian(LEVEL, 5600);
        g.m_6853_(true);
        BlockPos home = g.getHomePos().m_122646_();
        // The guardian is pulled 40 blocks from home. Within 200 ticks it has moved back below
        // x=5640.
        g.m_6034_(5640, 64, 500);
        Game.tick(200);
        assertTrue(g.m_20185_() < 5640);
        LEVEL.m_46597_(home.m_7495_(), Blocks.f_152499_.m_49966_());
        // A second level is registered in the server only for this test and removed in finally.
        ServerLevel nether = new ServerLevel(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether")));
        Game.SERVER.levels.put(nether.m_46472_(), nether);
        try {
            GraveGuardian moved = (GraveGuardian) g.changeDimension(nether, null);
            // After a change of dimension, the guardian returns to LEVEL at its home within 100
            // ticks, and one particle entry is left in the other level.
            assertTrue(Game.until(() -> moved.m_9236_() == LEVEL, 100));
            assertEquals(home, moved.m_20183_());
            assertEquals(1, nether.particles.size());
        } finally {
            Game.SERVER.levels.remove(nether.m_46472_());
        }
    }

    @Test
    void spawnEquipmentIsEnchantedAndTrimmedAroundHalloween() {
        SpecialEvent old = TimeHelper.getSpecialEvent();
        try {
            TimeHelper.setSpecialEvent(SpecialEvent.HALLOWEEN);
            GraveGuardian g = guardian(LEVEL, 5700);
            // With the Halloween event, spawn gear gets the checked main-hand weapon with magic
            // siphon at level 5, three enchantments on the feet, two on the head, and a Trim tag
            // on the chest piece.
            g.m_6518_(LEVEL, new DifficultyInstance(), MobSpawnType.MOB_SUMMONED, null, null);
            ItemStack weapon = g.m_6844_(EquipmentSlot.MAINHAND);
            assertTrue(weapon.m_150930_(Items.f_42393_));
            assertEquals(5, EnchantmentHelper.m_44831_(weapon).get(ModEnchantments.magic_siphon));
            assertEquals(3, EnchantmentHelper.m_44831_(g.m_6844_(EquipmentSlot.FEET)).size());
            assertEquals(2, EnchantmentHelper.m_44831_(g.m_6844_(EquipmentSlot.HEAD)).size());
            assertTrue(g.m_6844_(EquipmentSlot.CHEST).m_41784_().m_128441_("Trim"));
        } finally {
            TimeHelper.setSpecialEvent(old);
        }
    }

    @Test
    void guardianRefusesHarmfulEffectsHealsAndStaysUnlessDisallowed() {
        GraveGuardian g = guardian(LEVEL, 5800);
        // One effect is refused and the other accepted.
        assertFalse(g.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100)));
        assertTrue(g.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100)));
        g.m_21153_(50);
        Game.tick(100);
        // Health set to 50 reaches 51 after 100 ticks, and fall damage is refused.
        assertEquals(51, g.m_21223_());
        assertFalse(g.m_142535_(20, 1, LEVEL.m_269111_().m_269425_()));
        assertTrue(g.m_21532_());
        ConfigTombstone.decorative_grave.allowGraveGardian.set(false);
        try {
            Game.tick(1);
            // With the config disallowing guardians, the guardian is gone after one tick. The
            // finally block re-enables it for other tests.
            assertFalse(g.m_6084_());
        } finally {
            ConfigTombstone.decorative_grave.allowGraveGardian.set(true);
        }
    }
}
