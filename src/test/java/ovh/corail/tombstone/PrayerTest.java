/*
 * Runs the ankh of prayer through its outcomes on the server level: exorcism, undead servants,
 * zombification, taming, protection, and prayers at a grave that summon or revive a pet. player
 * makes a praying player with the ankh in hand and a chosen alignment. add places an entity at its
 * own spot and adds it to the level. pray uses the ankh on a target or on nothing. prayed checks
 * the last chat message, the ankh's damage and the prayer cooldown. Each test uses its own player
 * name and its own x position, so entities and graves from different tests stay apart.
 */
package ovh.corail.tombstone;

import com.vulp.druidcraft.entities.TameableMonsterEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import ovh.corail.tombstone.api.cooldown.CooldownType;
import ovh.corail.tombstone.capability.*;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.*;
import ovh.corail.tombstone.registry.*;

import java.util.List;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.*;

class PrayerTest {
    static final ServerLevel L = Game.SERVER.m_129783_();

    static ServerPlayer player(String name, int alignment) {
        ServerPlayer p = Game.newPlayer(name);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ankh_of_pray));
        // Gives no knowledge; the alignment is given as the raw amount, e.g. -200 or 100.
        p.getCapability(TBCapabilityProvider.TB_CAPABILITY).resolve().get().reward(p, 0, alignment);
        return p;
    }

    static <T extends LivingEntity> T add(T e) {
        // Each entity goes to x = 12000 + 10 × its id, e.g. id 37 at 12370, so entities with
        // different ids stand at least 10 blocks apart.
        e.m_6034_(12000 + e.m_19879_() * 10, 64, 0);
        L.m_7967_(e);
        return e;
    }

    static void pray(ServerPlayer p, LivingEntity target) {
        ItemStack ankh = p.m_21205_();
        // A null target uses the ankh on nothing, which the grave prayers need; otherwise the ankh
        // is used on the entity.
        if (target == null) ankh.m_41720_().m_7203_(L, p, InteractionHand.MAIN_HAND);
        else ankh.m_41720_().m_6880_(ankh, p, target, InteractionHand.MAIN_HAND);
        if (p.m_6117_()) ankh.m_41671_(L, p);
        p.m_5810_();
    }

    static void prayed(ServerPlayer p, String message, int damage) {
        // The whole message list is the failure text, so a wrong outcome shows what was said.
        assertTrue(p.messages.get(p.messages.size() - 1).getString().contains(message), p.messages.toString());
        // The ankh's Damage tag holds the cost of the prayer, e.g. 3 for exorcism and 5 for the
        // prayer of undead.
        assertEquals(damage, p.m_21205_().m_41784_().m_128451_("Damage"));
        // A positive NEXT_PRAY cooldown shows the prayer was counted as done.
        assertTrue(CooldownHandler.INSTANCE.getCooldown(p, CooldownType.NEXT_PRAY) > 0);
    }

    @Test
    void exorcismTurnsAZombieVillagerBackOnceOutOfCooldown() {
        ServerPlayer p = player("p75", 0);
        // Player and zombie villager stand at negative x, away from the spots add uses, 5 blocks
        // apart.
        p.m_6034_(-12000, 64, 0);
        ZombieVillager z = EntityType.f_20530_.m_20615_(L);
        z.m_6034_(-12005, 64, 0);
        L.m_7967_(z);
        // The 7 set here must come back from the villager's m_7809_ after the conversion.
        z.m_34373_(7);
        pray(p, z);
        assertFalse(z.m_6084_());
        // The villager is looked for inside the zombie's old bounding box.
        Villager v = L.m_6443_(Villager.class, z.m_20191_(), e -> true).get(0);
        assertEquals(7, v.m_7809_());
        // 100 ticks later the villager must still be alive.
        Game.tick(100);
        assertTrue(v.m_6084_());
        prayed(p, "exorcism", 3);
        // A second prayer straight away, at a new target, is refused with a cooldown message.
        pray(p, add(EntityType.f_20530_.m_20615_(L)));
        assertTrue(p.messages.get(p.messages.size() - 1).getString().contains("cooldown"), p.messages.toString());
    }

    @Test
    void prayerOfUndeadMakesADarkPlayersServant() {
        ServerPlayer p = player("p76", -200);
        // An anonymous Villager whose m_6336_ returns MobType.f_21641_, so a plain villager counts
        // as that mob type to the prayer.
        Villager undead = add(new Villager(EntityType.f_20492_, L) {
            @Override
            public MobType m_6336_() {
                return MobType.f_21641_;
            }
        });
        pray(p, undead);
        assertEquals(p.m_20148_(), EntityHelper.getServantOwnerId(undead).orElseThrow());
        prayed(p, "prayer_of_undead", 5);
    }

    @Test
    void zombifyTurnsAVillagerIntoAServantWithItsOwnMessage() {
        ServerPlayer p = player("p77", -100);
        Villager v = add(EntityType.f_20492_.m_20615_(L));
        // With -100 alignment the villager is replaced by a zombie villager in the same place, and
        // the new mob, not the villager, carries the owner.
        pray(p, v);
        ZombieVillager z = L.m_6443_(ZombieVillager.class, v.m_20191_(), e -> true).get(0);
        assertEquals(p.m_20148_(), EntityHelper.getServantOwnerId(z).orElseThrow());
        prayed(p, "zombify", 3);
    }

    @Test
    void empathyTamesATameablePetForALightPlayer() {
        ServerPlayer p = player("p78", 200);
        // A druidcraft beetle, which TameableType has to recognise for the +200 player to tame it.
        LivingEntity pet = add((LivingEntity) EntityType.m_20632_("druidcraft:beetle").orElseThrow().m_20615_(L));
        pray(p, pet);
        assertTrue(TameableType.isTamedBy(p, pet));
        prayed(p, "pray_of_empathy", 5);
    }

    @Test
    void theGamesPetsHaveTheirKindAndAPrayerAtAGraveCanSummonACat() {
        // Cat, donkey and fox map to three different TameableType values.
        assertEquals(List.of(TameableType.TAMEABLE, TameableType.HORSE, TameableType.FRIENDLY_ANIMAL), Stream.of("minecraft:cat", "minecraft:donkey", "minecraft:fox").map(TameableType::getType).toList());
        ServerPlayer p = player("p20", 0);
        // 50 × 500 × 501 = 12,525,000 knowledge.
        p.getCapability(TBCapabilityProvider.TB_CAPABILITY).resolve().get().reward(p, 50 * 500 * 501, 0);
        p.m_6034_(12300, 64, 0);
        BlockPos grave = new BlockPos(12301, 64, 0);
        L.m_46597_(grave, ModBlocks.DECORATIVE_GRAVES.values().iterator().next().m_49966_());
        var unhandled = ConfigTombstone.loot.unhandledTameableEntities;
        // Every registered entity type except the cat is marked unhandled, so the cat is the only
        // kind the prayer can pick. The list is emptied again in finally.
        unhandled.set(ForgeRegistries.ENTITY_TYPES.getEntries().stream().map(e -> e.getKey().m_135782_().toString()).filter(id -> !id.equals("minecraft:cat")).toList());
        try {
            pray(p, null);
        } finally {
            unhandled.set(List.of());
        }
        // The summoned cat is looked for in a box around the grave.
        TamableAnimal cat = L.m_6443_(TamableAnimal.class, new AABB(-1, -1, -1, 2, 3, 2).m_82338_(grave), e -> true).get(0);
        assertEquals("minecraft:cat", RegistryHelper.getRegistryString(cat));
        assertTrue(TameableType.isTamedBy(p, cat));
    }

    @Test
    void aCapturedPetIsRevivedAtAGraveWithItsNameAndHealth() {
        ServerPlayer p = player("p17", 0);
        TameableMonsterEntity pet = add((TameableMonsterEntity) EntityType.m_20632_("druidcraft:beetle").orElseThrow().m_20615_(L));
        // The beetle is tamed, named Rex and left with 3 health before the receptacle is used on
        // it, so the revived pet must bring back those values.
        pet.setTamedBy(p);
        pet.customName = Component.m_237113_("Rex");
        pet.m_21153_(3F);
        ItemStack receptacle = new ItemStack(ModItems.familiar_receptacle);
        receptacle.m_41720_().m_6880_(receptacle, p, pet, InteractionHand.MAIN_HAND);
        receptacle.m_41721_(0);
        // The filled receptacle goes to the off hand, leaving the main hand for the ankh.
        p.m_21008_(InteractionHand.OFF_HAND, receptacle);
        p.m_6034_(12200, 64, 0);
        BlockPos grave = new BlockPos(12201, 64, 0);
        L.m_46597_(grave, ModBlocks.DECORATIVE_GRAVES.values().iterator().next().m_49966_());
        pray(p, null);
        TameableMonsterEntity revived = L.m_6443_(TameableMonsterEntity.class, new AABB(-1, -1, -1, 2, 3, 2).m_82338_(grave), e -> true).get(0);
        assertEquals(List.of("Rex", 3F), List.of(revived.m_7755_().getString(), revived.m_21223_()));
        assertTrue(TameableType.isTamedBy(p, revived));
    }

    @Test
    void protectionIsGivenOnceByALightPlayer() {
        // A player with +100 alignment can give protection.
        ServerPlayer p = player("p79", 100);
        Villager v = add(EntityType.f_20492_.m_20615_(L));
        pray(p, v);
        assertTrue(v.getCapability(ProtectedEntityProvider.PROTECTED_ENTITY_CAPABILITY).resolve().get().isActive());
        prayed(p, "pray_of_protection", 3);
    }

    @Test
    void prayingNeedsAGraveNearby() {
        ServerPlayer p = player("p80", 0);
        p.m_6034_(12100, 64, 0);
        pray(p, null);
        // With no grave near x 12100, the first message is the cant_pray refusal.
        assertTrue(p.messages.get(0).getString().contains("cant_pray"));
        // A grave one block away lets the next prayer through at once, with damage 1, so the
        // refused prayer did not block it.
        L.m_46597_(new BlockPos(12101, 64, 0), ModBlocks.DECORATIVE_GRAVES.values().iterator().next().m_49966_());
        pray(p, null);
        assertEquals(1, p.m_21205_().m_41784_().m_128451_("Damage"));
        assertTrue(CooldownHandler.INSTANCE.getCooldown(p, CooldownType.NEXT_PRAY) > 0);
    }
}
