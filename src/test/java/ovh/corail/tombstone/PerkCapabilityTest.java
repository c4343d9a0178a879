/*
 * Tests perk bonus text and perk levels, the player, servant, spell-caster and soul-consumer
 * capabilities, and how their state survives being saved and loaded. info reads a perk's bonus
 * lines with the translation prefix removed. levels builds a new player with a given perk level
 * and alignment, then reads its boosted level under a series of special events. provider posts an
 * AttachCapabilitiesEvent to get a provider that can be saved and loaded directly. The special
 * event and the config values that tests change are put back in finally blocks.
 */
package ovh.corail.tombstone;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.item.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import org.junit.jupiter.api.Test;
import ovh.corail.tombstone.api.capability.*;
import ovh.corail.tombstone.capability.*;
import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.entity.ai.FollowOwnerGoal;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.PlayerPreference;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.helper.TimeHelper.SpecialEvent;
import ovh.corail.tombstone.registry.*;

import java.util.List;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;
import static ovh.corail.tombstone.helper.TimeHelper.SpecialEvent.*;
import static ovh.corail.tombstone.registry.ModPerks.*;
import static ovh.corail.tombstone.capability.ServantEntityProvider.SERVANT_ENTITY_CAPABILITY;
import static ovh.corail.tombstone.capability.SoulConsumerProvider.CAP_SOUL_CONSUMER;
import static ovh.corail.tombstone.capability.SpellCasterProvider.SPELLCASTER_CAPABILITY;
import static ovh.corail.tombstone.capability.TBCapabilityProvider.TB_CAPABILITY;

class PerkCapabilityTest {
    static List<String> info(Perk perk, int level) {
        // Reading Game.SERVER initialises the Game class before the perk text is built.
        Game.SERVER.getClass();
        // Strips the common key prefix, so a line built from tombstone.perk.scribe.bonus reads as
        // scribe.bonus.
        return perk.getCurrentBonusInfo(level).stream().map(c -> c.getString().replace("tombstone.perk.", "")).toList();
    }

    // the perk level with bonus of a new player with that alignment and perk level, at each event
    static List<Integer> levels(Perk perk, int alignment, int level, boolean hat, SpecialEvent... events) {
        var p = Game.newPlayer("perk");
        CompoundTag perks = new CompoundTag(), tag = new CompoundTag();
        // The perk's translation key, mapped to the wanted level, is the only entry in the perks
        // tag.
        perks.m_128405_(perk.getTranslationKey(), level);
        tag.m_128365_("perks", perks);
        p.getCapability(TB_CAPABILITY).ifPresent(cap -> {
            ((TBCapability) cap).deserializeNBT(tag);
            // alignment is counted in hundreds: -1 gives reward(p, 0, -100) and 2 gives 200.
            cap.reward(p, 0, alignment * 100);
        });
        if (hat) {
            // The hat is worn before any level is read, so it counts at every event.
            p.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.christmas_hat));
        }
        // The current special event is saved and put back, so later tests do not run under the
        // last event in the list.
        var old = TimeHelper.getSpecialEvent();
        try {
            // Each event is set before its own level is read, and the result keeps the order of
            // the events given.
            return List.of(events).stream().map(e -> {
                TimeHelper.setSpecialEvent(e);
                return EntityHelper.getPerkLevelWithBonus(p, perk);
            }).toList();
        } finally {
            TimeHelper.setSpecialEvent(old);
        }
    }

    // the provider the handler attaches, as the game gets it to save or load the entity
    static <T extends ICapabilityProvider> T provider(Entity entity, Class<T> type) {
        // Each call posts a new event. The tests call it twice to get one provider to save from
        // and another to load into. orElseThrow fails if no provider of the class is attached.
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, entity);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getCapabilities().values().stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    @Test
    void concentrationGivesThreeLevelsOf15And30Percent() {
        // At level 2, bonuses of 15% and 30% per level give +30% and +60%.
        assertEquals(List.of("+30% concentration.bonus1", "+60% concentration.bonus2"), info(concentration, 2));
        assertEquals(3, concentration.getLevelMax());
        // Neither no event nor Halloween changes level 2.
        assertEquals(List.of(2, 2), levels(concentration, 0, 2, false, NONE, HALLOWEEN));
    }

    @Test
    void necromancerNeedsABadAlignmentAndGainsFiveAtHalloween() {
        // Level 3 shows +30%, which is 10% per level.
        assertEquals(List.of("+30% necromancer.bonus"), info(necromancer, 3));
        assertEquals(10, necromancer.getLevelMax());
        // With alignment 0 the perk counts as level 0 at both events.
        assertEquals(List.of(0, 0), levels(necromancer, 0, 3, false, NONE, HALLOWEEN));
        // With alignment -100 it counts as 3, and Halloween adds 5 for 8.
        assertEquals(List.of(3, 8), levels(necromancer, -1, 3, false, NONE, HALLOWEEN));
    }

    @Test
    void scribeShowsLevelPlusTwoAndGainsFiveAtHalloween() {
        // The text shows level 3 plus 2 as +5.
        assertEquals(List.of("+5 scribe.bonus"), info(scribe, 3));
        assertEquals(5, scribe.getLevelMax());
        // At alignment 200 and level 1 the level is 1. Halloween makes it 6, and Christmas leaves
        // it at 1.
        assertEquals(List.of(1, 6, 1), levels(scribe, 2, 1, false, NONE, HALLOWEEN, CHRISTMAS));
    }

    @Test
    void shadowWalkerAddsASecondBonusFromLevelFiveAndThreeAtChristmas() {
        // Level 4 shows 40% with one line; level 5 shows 50% and adds a second line with no
        // number.
        assertEquals(List.of("+40% shadow_walker.bonus1"), info(shadow_walker, 4));
        assertEquals(10, shadow_walker.getLevelMax());
        assertEquals(List.of("+50% shadow_walker.bonus1", "shadow_walker.bonus2"), info(shadow_walker, 5));
        // Christmas adds 3, so 4 becomes 7.
        assertEquals(List.of(4, 7), levels(shadow_walker, 0, 4, false, NONE, CHRISTMAS));
    }

    @Test
    void treasureSeekerGainsTwoWithTheChristmasHatAndMoreAtEachEvent() {
        assertEquals(List.of("+100% treasure_seeker.bonus1", "+50% treasure_seeker.bonus2"), info(treasure_seeker, 10));
        assertEquals(10, treasure_seeker.getLevelMax());
        // Level 1 becomes 6 at Christmas and April Fools (+5) and 4 at Halloween (+3).
        assertEquals(List.of(1, 6, 6, 4), levels(treasure_seeker, 0, 1, false, NONE, CHRISTMAS, APRIL_FOOLS, HALLOWEEN));
        // The Christmas hat adds 2 on top: 3 with no event, and 8 at Christmas.
        assertEquals(List.of(3, 8), levels(treasure_seeker, 0, 1, true, NONE, CHRISTMAS));
    }

    @Test
    void playerCapabilityKeepsKnowledgeAndClampedAlignmentThroughSaveAndLoad() {
        var p = Game.newPlayer("i8cap");
        // Two providers for the same player: saved takes the reward, and loaded only sees it
        // through the serialized NBT.
        TBCapabilityProvider saved = provider(p, TBCapabilityProvider.class), loaded = provider(p, TBCapabilityProvider.class);
        saved.getCapability(TB_CAPABILITY).ifPresent(cap -> cap.reward(p, 300, 700));
        loaded.deserializeNBT(saved.serializeNBT());
        var cap = loaded.getCapability(TB_CAPABILITY).orElse(null);
        // After the load, 300 knowledge counts as 2 perk points, and an alignment of 700 is capped
        // at level 5.
        assertEquals(2, cap.getTotalPerkPoints());
        assertEquals(5, cap.getAlignmentLevel());
        // A large negative reward drives both to their floor: 0 points and alignment level -5.
        cap.reward(p, -1000, -2000);
        assertEquals(0, cap.getTotalPerkPoints());
        assertEquals(-5, cap.getAlignmentLevel());
        // Players carry the TB capability but not the servant one.
        assertFalse(p.getCapability(SERVANT_ENTITY_CAPABILITY).isPresent());
    }

    @Test
    void knowledgeRewardTellsTheGainOnlyWithThePreferenceOn() {
        var p = Game.newPlayer("i17scholar");
        var cap = p.getCapability(TB_CAPABILITY).orElse(null);
        cap.reward(p, 5, 0);
        cap.reward(p, 0, 10);
        // Only the knowledge reward of 5 sends a message; the alignment-only reward sends none, so
        // the list holds exactly one entry.
        assertEquals(List.of("tombstone.message.knowledge_gained(5)"), p.messages.stream().map(m -> m.getString()).toList());
        // The preference starts from the client config, and only the knowledge-message flag is
        // turned off before it is set on the player.
        PlayerPreference preference = PlayerPreference.fromClientConfig();
        preference.setDisplayKnowledgeMessage(false);
        PlayerPreference.set(p, preference);
        cap.reward(p, 5, 0);
        // The third reward adds no message, so the count stays at 1.
        assertEquals(1, p.messages.size());
    }

    @Test
    void servantSavedAndAddedAgainToALevelGetsItsServantGoals() {
        var level = Game.SERVER.m_129783_();
        ZombieVillager servant = EntityType.f_20530_.m_20615_(level), loaded = EntityType.f_20530_.m_20615_(level);
        // Only the first zombie villager gets an owner; the second gets it solely through the tag
        // filled by m_20240_ and read by m_20258_.
        servant.getCapability(SERVANT_ENTITY_CAPABILITY).ifPresent(cap -> cap.setOwnerId(UUID.randomUUID()));
        loaded.m_20258_(servant.m_20240_(new CompoundTag()));
        level.m_7967_(loaded);
        // The goals are checked after the second villager joins the level, looking for any entry
        // whose m_26015_ is a FollowOwnerGoal.
        assertTrue(loaded.f_21345_.m_148105_().stream().anyMatch(goal -> goal.m_26015_() instanceof FollowOwnerGoal));
    }

    @Test
    void giftAndFishingRodEachKeepOneSoulConsumer() {
        for (ItemStack stack : List.of(new ItemStack(ModItems.christmas_gift), new ItemStack(ModItems.fishing_rod_of_misadventure))) {
            var consumer = stack.getCapability(CAP_SOUL_CONSUMER).orElse(null);
            assertNotNull(consumer);
            // Asking twice must return the same consumer instance, not a new one each time.
            assertSame(consumer, stack.getCapability(CAP_SOUL_CONSUMER).orElse(null));
        }
    }

    @Test
    void vanillaBundleIsEnchantedInTheMainHandWhenTheConfigAllowsIt() {
        var p = Game.newPlayer("i8bundle");
        ItemStack bundle = new ItemStack(Items.f_151058_);
        var consumer = bundle.getCapability(CAP_SOUL_CONSUMER).orElse(null);
        assertTrue(consumer.canEnchant(p.m_9236_(), BlockPos.f_121853_, p, bundle));
        // With allowEnchantedBundle off, the same call must return false. finally turns the
        // setting back on for the rest of this test and for later tests.
        SharedConfigTombstone.allowed_magic_items.allowEnchantedBundle.set(false);
        try {
            assertFalse(consumer.canEnchant(p.m_9236_(), BlockPos.f_121853_, p, bundle));
        } finally {
            SharedConfigTombstone.allowed_magic_items.allowEnchantedBundle.set(true);
        }
        assertFalse(consumer.isEnchanted(bundle));
        var result = consumer.setEnchant(p.m_9236_(), BlockPos.f_121853_, p, bundle, 5);
        // Enchanting with 5 succeeds and reports a soul strength of 1.
        assertTrue(result.result().success());
        assertEquals(1, result.soulStrength());
        // The result is checked on the player's main-hand stack rather than on bundle, so
        // setEnchant must leave the enchanted bundle there.
        assertTrue(consumer.isEnchanted(p.m_21205_()));
    }

    @Test
    void servantOwnerAndCasterTypeAreSavedAndLoadedWithTheMob() {
        var z = new ZombieVillager(EntityType.f_20530_, Game.SERVER.m_129783_());
        // A zombie villager gets the servant capability but not the player TB capability.
        assertTrue(z.getCapability(SERVANT_ENTITY_CAPABILITY).isPresent());
        assertFalse(z.getCapability(TB_CAPABILITY).isPresent());
        ServantEntityProvider saved = provider(z, ServantEntityProvider.class), loaded = provider(z, ServantEntityProvider.class);
        var owner = UUID.randomUUID();
        saved.getCapability(SERVANT_ENTITY_CAPABILITY).ifPresent(cap -> {
            cap.setOwnerId(owner);
            cap.setSpellCaster(3);
        });
        var tag = saved.serializeNBT();
        // The tag stores the owner under servant_owner_id and the caster type under caster_type.
        assertEquals(owner, tag.m_128342_("servant_owner_id"));
        assertEquals(3, tag.m_128448_("caster_type"));
        loaded.deserializeNBT(tag);
        // Owner and caster type are read as a pair, so one assertion covers both after the load.
        assertEquals(List.of(owner, 3), loaded.getCapability(SERVANT_ENTITY_CAPABILITY).map(cap -> List.of(cap.getOwnerId().get(), cap.getCasterType())).orElse(null));
    }

    @Test
    void spellCastingEndsAfterItsTimeThenCoolsDownFor60Ticks() {
        var z = new ZombieVillager(EntityType.f_20530_, Game.SERVER.m_129783_());
        var cap = z.getCapability(SPELLCASTER_CAPABILITY).orElse(null);
        // Casting lasts 2 ticks, in red.
        cap.startCasting(z, 2, 0xFF0000);
        assertTrue(cap.isCasting());
        assertEquals(0xFF0000, cap.getCastingColor());
        cap.tick(z);
        cap.tick(z);
        // After exactly two ticks the casting has ended and a cooldown has begun.
        assertFalse(cap.isCasting());
        assertTrue(cap.hasSpellCooldown());
        // 60 more ticks end the cooldown.
        for (int i = 0; i < 60; i++) {
            cap.tick(z);
        }
        assertFalse(cap.hasSpellCooldown());
    }
}
