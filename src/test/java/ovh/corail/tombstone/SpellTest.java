/*
 * Exercises servant spell casting and the mod's spell entities inside the server level L, each
 * test working around its own x coordinate at y 64 and z 900. add positions and spawns a mob, and
 * caster builds a ZombieVillager whose m_7307_ answers true only for the listed allies. servant
 * fills the servant capability and rebuilds the AI, spells reads the spell-caster capability, and
 * near lists entities within 4 blocks on each axis. Tests advance the server with Game.tick and
 * Game.until, then check effects, targets, goals and spawned projectiles.
 */
package ovh.corail.tombstone;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import ovh.corail.tombstone.api.capability.ISpellCaster;
import ovh.corail.tombstone.capability.ServantEntityImpl.CasterType;
import ovh.corail.tombstone.capability.*;
import ovh.corail.tombstone.entity.*;
import ovh.corail.tombstone.entity.ai.FollowOwnerGoal;
import ovh.corail.tombstone.entity.ai.spell.FangsSpellGoal;
import ovh.corail.tombstone.registry.*;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class SpellTest {
    static final ServerLevel L = Game.SERVER.m_129783_();

    /**
     * Each setup call runs before m_7967_ adds the mob to L, and the same mob is returned so calls
     * can be nested.
     */
    static <T extends Mob> T add(T mob, double x) {
        mob.m_6034_(x, 64, 900);
        mob.m_21530_();
        mob.m_6853_(true);
        L.m_7967_(mob);
        return mob;
    }

    static ZombieVillager caster(double x, Entity... allies) {
        return add(new ZombieVillager(EntityType.f_20530_, L) {
            @Override
            public boolean m_7307_(Entity e) {
                // List.of rejects null elements, so a null ally throws. With no allies, nothing
                // counts as allied.
                return List.of(allies).contains(e);
            }
        }, x);
    }

    static Villager villager(double x) {
        return add(EntityType.f_20492_.m_20615_(L), x);
    }

    static ZombieVillager servant(ZombieVillager z, Entity owner, CasterType type, MobEffectInstance... effects) {
        // Effects are applied first, then the owner and caster type are set, and setAI runs last,
        // after both are in place.
        for (MobEffectInstance e : effects) z.m_7292_(e);
        // resolve().get() throws NoSuchElementException when the mob lacks the capability, here
        // and in spells.
        var cap = z.getCapability(ServantEntityProvider.SERVANT_ENTITY_CAPABILITY).resolve().get();
        cap.setOwnerId(owner.m_20148_());
        // The caster type is stored as its ordinal, so reordering CasterType changes the stored
        // value.
        cap.setSpellCaster(type.ordinal());
        cap.setAI(z);
        return z;
    }

    static ISpellCaster spells(Mob mob) {
        return mob.getCapability(SpellCasterProvider.SPELLCASTER_CAPABILITY).resolve().get();
    }

    static <T extends Entity> List<T> near(Class<T> type, Entity e) {
        // The box is e's bounds grown by 4 on every axis and the predicate accepts everything, so
        // e itself is listed when it matches the type.
        return L.m_6443_(type, e.m_20191_().m_82377_(4, 4, 4), x -> true);
    }

    @Test
    void cloudIsRemovedAfterItsDuration() {
        Cloud c = ModEntities.cloud.m_20615_(L);
        // With a duration of 3, the cloud must still be alive after two ticks and gone after the
        // third.
        c.setMaxDuration(3);
        L.m_7967_(c);
        Game.tick(2);
        assertTrue(c.m_6084_() && c.m_20147_() && !c.m_6097_());
        Game.tick(1);
        assertFalse(c.m_6084_());
    }

    @Test
    void spectralBiteHurtsAllButItsOwnerAndSparesItsAllies() {
        Villager victim = villager(9000), friend = villager(9000);
        ZombieVillager owner = caster(9000, friend);
        // Both villagers get MobEffects.f_19615_, but only the victim loses health, exactly 10.
        // The friend, the owner's ally, and the owner keep full health.
        L.m_7967_(new SpectralBite(L, 9000, 64, 900, 0, 1, owner));
        Game.tick(1);
        assertEquals(10, victim.m_21233_() - victim.m_21223_());
        assertEquals(friend.m_21233_(), friend.m_21223_());
        assertEquals(owner.m_21233_(), owner.m_21223_());
        assertTrue(victim.m_21023_(MobEffects.f_19615_) && friend.m_21023_(MobEffects.f_19615_));
    }

    @Test
    void servantAiIsRebuiltOnceWithTheSpellsOfItsType() {
        ZombieVillager z = villagerServant(9100);
        servant(z, Game.PLAYER, CasterType.EARTH);
        // Calling servant twice with the same type must still leave exactly one FangsSpellGoal and
        // one FollowOwnerGoal, so the rebuild does not stack goals.
        servant(z, Game.PLAYER, CasterType.EARTH);
        assertTrue(z.m_21532_());
        assertEquals(1, z.f_21345_.m_148105_().stream().filter(w -> w.m_26015_() instanceof FangsSpellGoal).count());
        assertEquals(1, z.f_21345_.m_148105_().stream().filter(w -> w.m_26015_() instanceof FollowOwnerGoal).count());
    }

    static ZombieVillager villagerServant(double x) {
        // A plain ZombieVillager, without the ally override that caster adds.
        return add(EntityType.f_20530_.m_20615_(L), x);
    }

    @Test
    void servantTeleportsBesideItsFarOwner() {
        ServerPlayer owner = Game.newPlayer("s62");
        owner.m_6034_(9200.5, 64, 900.5);
        // A 7 by 7 square of Blocks.f_152499_ at y 63 is centred under the owner, while the
        // servant starts 20 blocks along x.
        for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) L.m_46597_(new BlockPos(9200 + x, 63, 900 + z), Blocks.f_152499_.m_49966_());
        ZombieVillager z = servant(villagerServant(9220), owner, CasterType.NONE);
        // m_20280_ to the owner must drop below 20 within the wait yet stay at least 4.
        assertTrue(Game.until(() -> z.m_20280_(owner) < 20, 20));
        assertTrue(z.m_20280_(owner) >= 4);
    }

    @Test
    void servantDefendsItsOwnerAndAttacksWhatItHits() {
        ServerPlayer owner = Game.newPlayer("s63");
        owner.m_6034_(9300, 64, 900);
        ZombieVillager z = servant(villagerServant(9302), owner, CasterType.NONE);
        Villager a = villager(9305), b = villager(9306);
        Game.tick(1);
        // The owner is hurt by a, which must make a the servant's target one tick later.
        owner.m_6469_(L.m_269111_().m_269333_(a), 1);
        Game.tick(1);
        assertSame(a, z.m_5448_());
        a.m_6469_(L.m_269111_().m_269425_(), 99);
        // Once a has taken 99 and the owner has hit b, the servant must switch to b within two
        // ticks.
        b.m_6469_(L.m_269111_().m_269333_(owner), 1);
        Game.tick(2);
        assertSame(b, z.m_5448_());
    }

    @Test
    void selfBuffThenCurseThenThunderNeverCursingTheSameTargetTwice() {
        ZombieVillager z = servant(caster(9400), Game.PLAYER, CasterType.LIGHTNING);
        Villager t = villager(9405);
        z.m_6710_(t);
        Game.tick(1);
        assertTrue(spells(z).isCasting());
        // Expected order: lightning_resistance on the caster, then MobEffects.f_19620_ on the
        // target, then a LightningBolt near it.
        assertTrue(Game.until(() -> z.m_21023_(ModEffects.lightning_resistance), 10));
        assertTrue(Game.until(() -> t.m_21023_(MobEffects.f_19620_), 100));
        // The curse is removed by hand, so the final check shows it is not cast on the same target
        // again within 100 more ticks.
        t.m_21195_(MobEffects.f_19620_);
        assertTrue(Game.until(() -> !near(LightningBolt.class, t).isEmpty(), 150));
        Game.tick(100);
        assertFalse(t.m_21023_(MobEffects.f_19620_));
    }

    @Test
    void darknessCursesWitherThenShootsASkull() {
        // The caster already carries unstable_intangibility, and the curse must reach the target
        // within 20 ticks, before the skull appears.
        ZombieVillager z = servant(caster(9500), Game.PLAYER, CasterType.DARKNESS, new MobEffectInstance(ModEffects.unstable_intangibility, 9999));
        Villager t = villager(9505);
        z.m_6710_(t);
        assertTrue(Game.until(() -> t.m_21023_(MobEffects.f_19615_), 20));
        assertTrue(Game.until(() -> !near(WitherSkull.class, z).isEmpty(), 150));
    }

    @Test
    void earthCursesThenBitesTheTargetOnTheGround() {
        ZombieVillager z = servant(caster(9600), Game.PLAYER, CasterType.EARTH, new MobEffectInstance(MobEffects.f_19606_, 9999, 2));
        Villager t = villager(9605);
        // A strip of Blocks.f_152499_ at y 63, from x 9600 to 9629 along z 900, lies under both
        // the caster and the target.
        for (int x = 9600; x < 9630; x++) L.m_46597_(new BlockPos(x, 63, 900), Blocks.f_152499_.m_49966_());
        z.m_6710_(t);
        assertTrue(Game.until(() -> t.m_21023_(MobEffects.f_19613_), 20));
        assertTrue(Game.until(() -> !near(SpectralBite.class, t).isEmpty(), 150));
    }

    @Test
    void fireScorchesThenThrowsAFireball() {
        // The fire caster starts with MobEffects.f_19607_ at amplifier 3 and must have a
        // LargeFireball near it within 200 ticks.
        ZombieVillager z = servant(caster(9700), Game.PLAYER, CasterType.FIRE, new MobEffectInstance(MobEffects.f_19607_, 9999, 3));
        z.m_6710_(villager(9705));
        assertTrue(Game.until(() -> !near(LargeFireball.class, z).isEmpty(), 200));
    }

    @Test
    void frostBuffsAnAllyLackingTheEffect() {
        Villager ally = villager(9800);
        // The caster already carries frost_resistance and the ally does not, so the buff must land
        // on the ally within 20 ticks.
        ZombieVillager z = servant(caster(9801, ally), Game.PLAYER, CasterType.FROST, new MobEffectInstance(ModEffects.frost_resistance, 9999));
        assertTrue(Game.until(() -> ally.m_21023_(ModEffects.frost_resistance), 20));
    }

    @Test
    void healPulsesOnAWoundedAllyAndAnEarlyStopFreesTheInterval() {
        Villager ally = villager(9900);
        ally.m_7292_(new MobEffectInstance(ModEffects.frost_resistance, 9999));
        ZombieVillager z = servant(caster(9901, ally), Game.PLAYER, CasterType.FROST, new MobEffectInstance(ModEffects.frost_resistance, 9999));
        ally.m_21153_(10);
        Game.tick(2);
        assertTrue(spells(z).isCasting());
        // Health goes from 10 back to 20 one tick into the cast, then to 10 again. The ally must
        // still reach at least 13 within 150 ticks, so the stopped cast must not block the next
        // heal.
        ally.m_21153_(20);
        Game.tick(1);
        ally.m_21153_(10);
        assertTrue(Game.until(() -> ally.m_21223_() >= 13, 150));
    }

    @Test
    void wololoDyesASheepWithoutTarget() {
        // The sheep is built through EntityType.Builder with the id sheep and the category
        // CREATURE. The DARKNESS caster beside it has no target, yet it must dye the sheep BLACK
        // within 100 ticks.
        Sheep sheep = add(EntityType.Builder.<Sheep>m_20704_(Sheep::new, MobCategory.CREATURE).m_20712_("sheep").m_20615_(L), 10000);
        servant(caster(10001), Game.PLAYER, CasterType.DARKNESS, new MobEffectInstance(ModEffects.unstable_intangibility, 9999));
        assertTrue(Game.until(() -> sheep.m_29874_() == DyeColor.BLACK, 100));
    }
}
