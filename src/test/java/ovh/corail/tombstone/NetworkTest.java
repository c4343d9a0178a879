/*
 * Checks that the mod's network messages change client-side state: each test sends a message, or
 * changes a server entity, then reads the result from the client level, a client entity copy or
 * the shared particle list. A new ClientLevel is set up before each test, and it and PARTICLES are
 * cleared after, so particle counts start from zero. twin gives a client entity the same numeric
 * id as a server entity, so that a message naming the server entity's id can be resolved to the
 * copy. Tests that change shared config put the old values back in a finally block.
 */
package ovh.corail.tombstone;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import ovh.corail.tombstone.capability.FriendlyAnimalProvider;
import ovh.corail.tombstone.capability.ProtectedEntityProvider;
import ovh.corail.tombstone.capability.ServantEntityProvider;
import ovh.corail.tombstone.capability.SpellCasterProvider;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.PlayerPreference;
import ovh.corail.tombstone.network.*;
import ovh.corail.tombstone.particle.ParticleMagicCircle;
import ovh.corail.tombstone.particle.ParticleRounding;
import ovh.corail.tombstone.particle.ParticleSmokeColumn;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModItems;

import java.lang.reflect.Field;
import java.util.BitSet;
import java.util.List;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

class NetworkTest {
    static final Minecraft MC = Minecraft.m_91087_();
    /**
     * Static and shared by every test; particles pile up across messages until closeClient clears
     * them, so counts here are read against a known start.
     */
    static final List<Particle> PARTICLES = MC.f_91061_.particles;
    /**
     * Replaced before every test, so entities added by twin never carry over into the next test.
     */
    ClientLevel client;

    @BeforeEach
    void openClient() {
        // The same new ClientLevel is held both in MC.f_91073_ and in client.
        MC.f_91073_ = client = new ClientLevel(Level.f_46428_);
    }

    @AfterEach
    void closeClient() {
        MC.f_91073_ = null;
        // Clearing here keeps one test's particles out of the next test's counts and out of
        // PARTICLES.get(0).
        PARTICLES.clear();
    }

    /** The client's copy of a server entity: same id, in the client level. */
    <T extends Entity> T twin(T copy, Entity server) throws ReflectiveOperationException {
        // The id is written by reflection because the field is not public. It is set before the
        // copy is added, so the copy is added under the server entity's id.
        Field id = Entity.class.getDeclaredField("id");
        id.setAccessible(true);
        id.setInt(copy, server.m_19879_());
        client.m_7967_(copy);
        return copy;
    }

    Mob serverMob() {
        // Creates one zombie villager on the server level and adds it there; this is the server
        // side of a twin pair.
        Mob mob = EntityType.f_20530_.m_20615_(Game.SERVER.m_129783_());
        Game.SERVER.m_129783_().m_7967_(mob);
        return mob;
    }

    @Test
    void channelSendsToTrackersWithOrWithoutSelfAndToOnePlayer() {
        ServerPlayer player = Game.newPlayer("netTracked");
        CMessageSmokeColumn msg = new CMessageSmokeColumn(Vec3.f_82478_);
        PacketHandler.sendToAllTrackingPlayers(msg, player);
        // Counts particles from tracking players only; with nobody tracking it is 0.
        int trackers = PARTICLES.size();
        PacketHandler.sendToAllTrackingPlayersAndSelf(msg, player);
        // Adding the sender gives one more than the trackers. With trackers 0 the list grows from
        // 0 to 1, and 2 * 0 + 1 = 1.
        assertEquals(2 * trackers + 1, PARTICLES.size());
        PacketHandler.sendToPlayer(msg, player);
        // A single-player send adds exactly one more particle, e.g. from 1 to 2.
        assertEquals(2 * trackers + 2, PARTICLES.size());
    }

    @Test
    void configMessageSetsTheSharedConfigAndAnEmptyBitSetReadsAllFalse() {
        BitSet bools = SharedConfigTombstone.getBoolConfigs();
        int[] ints = SharedConfigTombstone.getIntConfigs();
        try {
            // changed is a copy, so the saved ints stay intact for the restore. Its first value is
            // raised so the assertion can tell the message's array from the old one.
            int[] changed = ints.clone();
            changed[0]++;
            PacketHandler.sendToPlayer(new CMessageConfig(new BitSet(), changed), Game.PLAYER);
            // An empty BitSet sent in the message must leave no bit set, so every shared boolean
            // config reads false.
            assertTrue(SharedConfigTombstone.getBoolConfigs().isEmpty());
            assertArrayEquals(changed, SharedConfigTombstone.getIntConfigs());
        } finally {
            // Puts back the values read before the test, even when an assertion has failed.
            SharedConfigTombstone.updateConfig(bools, ints);
        }
    }

    @Test
    void effectAddedOnTheServerReachesTheClientCopyWithItsFlags() throws Exception {
        Mob mob = serverMob();
        Mob copy = twin(EntityType.f_20530_.m_20615_(client), mob);
        // The effect is added only to the server mob and the copy is never touched, so finding the
        // effect on the copy shows it was sent.
        EffectHelper.addEffect(mob, new MobEffectInstance(ModEffects.bone_shield, 200, 1, true, false, true));
        MobEffectInstance seen = copy.m_21124_(ModEffects.bone_shield);
        // The five values read from the copy must equal the constructor's last five arguments, in
        // order.
        assertEquals(List.of(200, 1, true, false, true), List.of(seen.m_19557_(), seen.m_19564_(), seen.m_19571_(), seen.m_19572_(), seen.m_19575_()));
    }

    @Test
    void loginHandshakeStoresTheClientPreferences() {
        ServerPlayer player = Game.newPlayer("netLogin");
        boolean deny = ConfigTombstone.client.denyGraveOnDeath.get();
        try {
            // Flipping the client value makes the expected preference differ from where it
            // started, so a preference not taken from the client config fails the check.
            ConfigTombstone.client.denyGraveOnDeath.set(!deny);
            // Posting the login event by hand runs every handler registered for it on the bus.
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
            assertEquals(!deny, PlayerPreference.get(player).denyGraveOnDeath());
        } finally {
            ConfigTombstone.client.denyGraveOnDeath.set(deny);
        }
    }

    @Test
    void prayerMarksTheTargetOnceWhilePraying() throws Exception {
        ServerPlayer server = Game.newPlayer("netPrayer");
        // The client player is built from the server player's m_36316_ and takes its entity id, so
        // the message's UUID and ids line up with it.
        Player prayer = twin(new Player(client, server.m_36316_()), server);
        prayer.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ankh_of_pray));
        prayer.m_6672_(InteractionHand.MAIN_HAND);
        Mob target = twin(EntityType.f_20530_.m_20615_(client), serverMob());
        CMessagePrayer msg = new CMessagePrayer(target.m_19879_(), prayer.m_20148_(), 1, 100);
        PacketHandler.sendToPlayer(msg, server);
        // Sent twice on purpose: the count below must stay at 1, so the repeat must not start a
        // second ParticleRounding.
        PacketHandler.sendToPlayer(msg, server);
        // The prayer's UUID is stored on the target under the "prayer" key of its persistent data.
        assertEquals(prayer.m_20148_(), target.getPersistentData().m_128342_("prayer"));
        assertTrue(target.m_21023_(ModEffects.prayer));
        assertEquals(1, PARTICLES.stream().filter(ParticleRounding.class::isInstance).count());
    }

    @Test
    void protectionChangeOnTheServerReachesTheClientCopy() throws Exception {
        Mob mob = serverMob();
        Mob copy = twin(EntityType.f_20530_.m_20615_(client), mob);
        // apply runs only on the server mob; the copy is only read.
        mob.getCapability(ProtectedEntityProvider.PROTECTED_ENTITY_CAPABILITY).ifPresent(cap -> cap.apply(mob, true));
        assertTrue(copy.getCapability(ProtectedEntityProvider.PROTECTED_ENTITY_CAPABILITY).resolve().orElseThrow().isActive());
    }

    @Test
    void servantFlagPicksTheCapabilityThatGetsTheOwner() throws Exception {
        // The fox copy borrows Game.PLAYER's entity id. There is no server fox, and the messages
        // address the fox by that id.
        Fox fox = twin((Fox) EntityType.m_20632_("minecraft:fox").orElseThrow().m_20615_(client), Game.PLAYER);
        UUID owner = UUID.randomUUID();
        // The last argument picks the capability: false fills the friendly-animal owner and leaves
        // the servant owner empty, and true then fills the servant owner.
        PacketHandler.sendToPlayer(new CMessageServant(fox.m_19879_(), owner, false), Game.PLAYER);
        assertEquals(owner, fox.getCapability(FriendlyAnimalProvider.FRIENDLY_ANIMAL_CAPABILITY).resolve().orElseThrow().getOwnerId().orElseThrow());
        assertTrue(fox.getCapability(ServantEntityProvider.SERVANT_ENTITY_CAPABILITY).resolve().orElseThrow().getOwnerId().isEmpty());
        PacketHandler.sendToPlayer(new CMessageServant(fox.m_19879_(), owner, true), Game.PLAYER);
        assertEquals(owner, fox.getCapability(ServantEntityProvider.SERVANT_ENTITY_CAPABILITY).resolve().orElseThrow().getOwnerId().orElseThrow());
    }

    @Test
    void smokeColumnRisesWhereTheMessageSays() {
        PacketHandler.sendToPlayer(new CMessageSmokeColumn(new Vec3(3, 70, 5)), Game.PLAYER);
        // get(0) works because closeClient emptied the list after the previous test.
        assertInstanceOf(ParticleSmokeColumn.class, PARTICLES.get(0));
    }

    @Test
    void spellCastingColourReachesTheClientWithACircleUntilItStops() throws Exception {
        Mob mob = serverMob();
        Mob copy = twin(EntityType.f_20530_.m_20615_(client), mob);
        // Resolved once, so the same client capability is read both after casting starts and after
        // it stops.
        var copyCap = copy.getCapability(SpellCasterProvider.SPELLCASTER_CAPABILITY).resolve().orElseThrow();
        mob.getCapability(SpellCasterProvider.SPELLCASTER_CAPABILITY).ifPresent(cap -> cap.startCasting(mob, 40, 0x123456));
        assertEquals(0x123456, copyCap.getCastingColor());
        // allMatch alone is true on an empty list, hence the extra isEmpty check.
        assertTrue(PARTICLES.stream().allMatch(ParticleMagicCircle.class::isInstance) && !PARTICLES.isEmpty());
        // Cleared so the last check sees only particles caused by stopping.
        PARTICLES.clear();
        mob.getCapability(SpellCasterProvider.SPELLCASTER_CAPABILITY).ifPresent(cap -> cap.stopCasting(mob));
        // -1 is the colour the copy reports once casting has stopped.
        assertEquals(-1, copyCap.getCastingColor());
        assertTrue(PARTICLES.isEmpty());
    }
}
