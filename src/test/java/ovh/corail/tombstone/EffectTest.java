/*
 * Checks each of the mod's effects by placing entities on a level of the test's own, applying the
 * effect through add and then running level ticks or calling an effect's methods directly. Since
 * JUnit makes a new instance for each test method, each test gets a fresh level l, while the
 * server and registries from Game stay shared, so any tag change is undone in finally. Tests that
 * depend on random positions reseed Helper.RANDOM through seeded so the position the effect will
 * pick can be worked out in advance.
 */
package ovh.corail.tombstone;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.stats.*;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraftforge.common.*;
import net.minecraftforge.event.entity.player.BonemealEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.registry.ModItems;

import java.util.*;

import static org.junit.jupiter.api.Assertions.*;
import static ovh.corail.tombstone.registry.ModEffects.*;

class EffectTest {
    /**
     * A fresh level per test instance, so entities from one test never appear in another.
     */
    final ServerLevel l = new ServerLevel(Level.f_46428_);

    void tick(int n) {
        for (int i = 0; i < n; i++) {
            // Each pass runs one level tick with a condition that always holds.
            l.m_8793_(() -> true);
        }
    }

    <T extends LivingEntity> T add(T e, MobEffect effect, int duration, int amp) {
        // Reading Game.SERVER forces Game's static initializer, so the server and mod are up
        // before any entity is made.
        Game.SERVER.getClass();
        l.m_7967_(e);
        if (e instanceof Mob mob) {
            mob.m_21530_();
        }
        // A null effect adds a plain entity, used as a bystander or target.
        if (effect != null) {
            e.m_7292_(new MobEffectInstance(effect, duration, amp));
        }
        return e;
    }

    ZombieVillager mob(MobEffect effect, int duration, int amp) {
        return add(new ZombieVillager(EntityType.f_20530_, l), effect, duration, amp);
    }

    ServerPlayer player(MobEffect effect, int duration) {
        // Each player gets a random UUID, so several players in one test stay distinct.
        return add(new ServerPlayer(Game.SERVER, l, new GameProfile(UUID.randomUUID(), "e")), effect, duration, 0);
    }

    @Test
    void aquaticLifeRefillsAirEachTickAndGivesAFlatSwimSpeed() {
        // The array keeps the last air value set, since the anonymous subclass cannot assign a
        // local variable.
        int[] air = {0};
        add(new ZombieVillager(EntityType.f_20530_, l) {
            @Override
            public void m_20301_(int value) {
                air[0] = value;
            }
        }, aquatic_life, 40, 3);
        tick(1);
        assertEquals(300, air[0]);
        // After one tick air is at 300; the swim speed modifier at amplifier 3 must be a flat 1.
        assertEquals(1D, aquatic_life.m_7048_(3, aquatic_life.m_19485_().get(ForgeMod.SWIM_SPEED.get())));
    }

    @Test
    void baitTurnsOneEnemyWithoutAttackerOnTheBearer() {
        var p = player(bait, 100);
        // hurt already has far recorded through m_6703_ and far is moved 60 blocks away, so after
        // one tick only lured targets the bearer.
        ZombieVillager hurt = mob(null, 0, 0), far = mob(null, 0, 0), lured = mob(null, 0, 0);
        hurt.m_6703_(far);
        far.m_6034_(60D, 0D, 0D);
        tick(1);
        assertSame(p, lured.m_5448_());
        assertSame(p, lured.f_20888_);
        assertNull(hurt.m_5448_());
        assertNull(far.m_5448_());
    }

    @Test
    void boneShieldDrawsOneRingEvery20TicksOnTheClient() {
        // On a client level with 40 ticks of effect, 20 entity ticks must add exactly one
        // particle.
        var z = new ZombieVillager(EntityType.f_20530_, new ClientLevel(Level.f_46428_));
        z.m_7292_(new MobEffectInstance(bone_shield, 40));
        var particles = Minecraft.m_91087_().f_91061_.particles;
        int before = particles.size();
        for (int i = 0; i < 20; i++) {
            z.m_8119_();
        }
        assertEquals(before + 1, particles.size());
    }

    // seeds the mod's random and returns the offset the garden draws next
    static BlockPos seeded() {
        Helper.RANDOM.setSeed(8);
        // A local Random with the same seed 8 replays the draws only as long as Helper.RANDOM
        // yields the same gaussian sequence; each axis is (g - 0.5) * scale truncated toward zero,
        // so g = 1.3 gives 8 on x and 1 on y, and g = -0.2 gives -7 on x.
        Random r = new Random(8);
        return new BlockPos((int) ((r.nextGaussian() - 0.5D) * 10D), (int) ((r.nextGaussian() - 0.5D) * 2D), (int) ((r.nextGaussian() - 0.5D) * 10D));
    }

    @Test
    void earthlyGardenPlantsAFlowerOfTheTagNearTheBearer() {
        var flower = new Block(BlockBehaviour.Properties.m_284310_());
        // A new block added to BlockTags.f_13041_ is one the garden can place, and the finally
        // block takes it out of the shared tag.
        ForgeRegistries.BLOCKS.addToTag(BlockTags.f_13041_, flower);
        try {
            mob(earthly_garden, 20, 0);
            var pos = seeded();
            // Placing a block just below the drawn position gives the garden ground to plant on.
            l.m_46597_(pos.m_7495_(), Blocks.f_152499_.m_49966_());
            tick(1);
            assertTrue(l.m_8055_(pos).m_60713_(flower));
        } finally {
            ForgeRegistries.BLOCKS.tags.get(BlockTags.f_13041_).remove(flower);
        }
    }

    /**
     * A block that always accepts bonemeal and always succeeds, and replaces itself when grown, so
     * the test can see whether growth ran.
     */
    static class Sapling extends Block implements BonemealableBlock {
        Sapling() {
            super(BlockBehaviour.Properties.m_284310_());
        }

        public boolean m_7370_(LevelReader l, BlockPos p, BlockState s, boolean c) {
            return true;
        }

        public boolean m_214167_(Level l, RandomSource r, BlockPos p, BlockState s) {
            return true;
        }

        public void m_214148_(ServerLevel l, RandomSource r, BlockPos p, BlockState s) {
            l.m_46597_(p, Blocks.f_152499_.m_49966_());
        }
    }

    @Test
    void earthlyGardenStopsWhenTheBonemealEventIsDeniedElseGrowsTheBlock() {
        var p = player(null, 0);
        boolean[] deny = {true};
        // The listener cancels bonemeal only for this player and only while deny[0] is set, so one
        // block serves both cases.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, BonemealEvent.class, e -> e.setCanceled(deny[0] && e.getEntity() == p));
        var pos = seeded();
        l.m_46597_(pos, new Sapling().m_49966_());
        for (boolean denied : new boolean[] {true, false}) {
            deny[0] = denied;
            // Reseeding before each application makes the garden draw the sapling's position
            // again.
            seeded();
            earthly_garden.m_6742_(p, 0);
            // When denied the sapling must remain; when allowed it must have been replaced.
            assertEquals(denied, l.m_8055_(pos).m_60734_() instanceof Sapling);
        }
    }

    @Test
    void featherFallSlowsAFastFallAndResetsTheFallDistance() {
        var z = mob(feather_fall, 40, 0);
        // A fall speed of -1 must become -0.7 and the fall distance must reset to 0, while a slow
        // fall of -0.05 is left as it is.
        z.m_20334_(0D, -1D, 0D);
        z.f_19789_ = 5F;
        tick(1);
        assertEquals(-0.7D, z.m_20184_().f_82480_, 1E-9);
        assertEquals(0F, z.f_19789_);
        z.m_20334_(0D, -0.05D, 0D);
        tick(1);
        assertEquals(-0.05D, z.m_20184_().f_82480_);
    }

    @Test
    void frostbiteFreezesUpToTheLimitAndHurtsWhenFrozenAtTheLevelInterval() {
        var z = mob(frostbite, 100, 2);
        // Game time 19 makes the two ticks cross game time 20; the test expects frozen ticks to
        // reach 143 from 138 and one point of damage from 20 health.
        z.m_146917_(138);
        l.gameTime = 19;
        tick(2);
        assertEquals(143, z.m_146888_());
        assertEquals(19F, z.m_21223_());
    }

    @Test
    void ghostlyShapeUnfreezesFeedsClearsBadEffectsThenEndsOnHittingAnEnemyIfConfigured() {
        var p = player(ghostly_shape, 100);
        // Over 20 ticks the effect must clear freezing, fill food to 20, remove
        // MobEffects.f_19615_, and take health from 10 to 10.5.
        p.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100));
        p.m_146917_(50);
        p.m_21153_(10F);
        p.m_36324_().m_38705_(3);
        tick(20);
        assertEquals(0, p.m_146888_());
        assertEquals(20, p.m_36324_().foodLevel);
        assertFalse(p.m_21023_(MobEffects.f_19615_));
        assertEquals(10.5F, p.m_21223_());
        mob(null, 0, 0);
        // With an enemy present, a collision flag set and the nerf config on, a level tick and a
        // server tick must end the effect; the finally block turns the config off again.
        p.f_19862_ = true;
        ConfigTombstone.player_death.nerfGhostlyShapeEnemyCollision.set(true);
        try {
            tick(1);
            Game.tick(1);
        } finally {
            ConfigTombstone.player_death.nerfGhostlyShapeEnemyCollision.set(false);
        }
        assertFalse(p.m_21023_(ghostly_shape));
    }

    @Test
    void mercySharesLongBeneficialEffectsWithOnePlayerPerSpareShare() {
        ServerPlayer donor = player(mercy, 100), a = player(null, 0), b = player(null, 0);
        // The donor's 1300 ticks of effect lose one to the tick, leaving 1299; sharing 600 leaves
        // 699, and only one of the two players receives 600 ticks at amplifier 1.
        donor.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 1300, 1));
        donor.m_8119_();
        assertEquals(699, donor.m_21124_(MobEffects.f_19606_).m_19557_());
        var given = List.of(a, b).stream().map(e -> e.m_21124_(MobEffects.f_19606_)).filter(e -> e != null).toList();
        assertEquals(1, given.size());
        assertEquals(600, given.get(0).m_19557_());
        assertEquals(1, given.get(0).m_19564_());
    }

    @Test
    void prayerHoldsTheBearerWhileThePlayerPraysWithTheAnkhThenEnds() {
        var p = player(null, 0);
        // The player is using the ankh while the mob's "prayer" key holds that player's UUID,
        // which keeps the mob held at y 70 with a vertical motion of 0.005.
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ankh_of_pray));
        p.m_6672_(InteractionHand.MAIN_HAND);
        var z = mob(prayer, 200, 0);
        z.m_6034_(5D, 70D, 5D);
        z.getPersistentData().m_128362_("prayer", p.m_20148_());
        tick(1);
        assertEquals(70D, z.m_20186_());
        assertEquals(0.005D, z.m_20184_().f_82480_);
        // Once the player stops using it, the next tick removes both the effect and the "prayer"
        // key.
        p.m_5810_();
        tick(1);
        assertFalse(z.m_21023_(prayer));
        assertFalse(z.getPersistentData().m_128441_("prayer"));
    }

    @Test
    void reachAddsOneBlockPerLevelUpToTen() {
        for (var attribute : List.of(ForgeMod.BLOCK_REACH.get(), ForgeMod.ENTITY_REACH.get())) {
            var m = reach.m_19485_().get(attribute);
            // For both reach attributes, levels 0, 4 and 20 give 1, 5 and 10 blocks, so reach
            // stops growing at 10.
            assertEquals(List.of(1D, 5D, 10D), List.of(reach.m_7048_(0, m), reach.m_7048_(4, m), reach.m_7048_(20, m)));
        }
    }

    @Test
    void restorationHealsAndFeedsAPlayerAndResetsTimeSinceRest() {
        var p = player(restoration, 1);
        // The rest statistic is set to 100, and one tick of restoration must reset it to 0 while
        // filling health and food to 20.
        var rest = Stats.f_12988_.m_12902_(Stats.f_12992_);
        p.stats.put(rest, 100);
        p.m_21153_(5F);
        p.m_36324_().m_38705_(3);
        tick(1);
        assertEquals(20F, p.m_21223_());
        assertEquals(20, p.m_36324_().foodLevel);
        assertEquals(0, p.stats.get(rest));
    }
}
