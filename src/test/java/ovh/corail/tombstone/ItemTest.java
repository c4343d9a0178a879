/*
 * Exercises the mod's magic items on a live test server: scrolls, the merchant stone, dusts, the
 * repair book, gifts, the rods, the grave plate and the smoke ball, plus a config switch. Static
 * helpers do the shared setup. They place a player, put a fresh stack in the main hand, write an
 * effect into a scroll's tag, drive a use from start to finish, build a block click, and run code
 * under a chosen special event. The tests share one world through Game, so each places its player
 * at distant coordinates. Cooldowns are cleared between uses, and config values and the event are
 * restored in finally blocks. Chat and tooltip text comes back as key(args) strings, so the
 * assertions compare translation keys.
 */
package ovh.corail.tombstone;

import com.google.common.collect.Multimap;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.effect.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import net.minecraft.world.entity.npc.*;
import ovh.corail.tombstone.config.*;
import ovh.corail.tombstone.entity.*;
import ovh.corail.tombstone.helper.*;
import ovh.corail.tombstone.registry.*;
import ovh.corail.tombstone.tileentity.BlockEntityDecorativeGrave;

import java.util.*;

import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;
import static ovh.corail.tombstone.registry.ModItems.*;
import static ovh.corail.tombstone.helper.TimeHelper.SpecialEvent.*;

class ItemTest {
	static final net.minecraft.world.InteractionHand MAIN = net.minecraft.world.InteractionHand.MAIN_HAND;
	/**
	 * The effect written into most scroll tags; the first test expects a cast to leave it on the
	 * player for 6000 ticks.
	 */
	static final MobEffect RES = MobEffects.f_19606_;
	/**
	 * Fixed world box 10 blocks wide around the origin. The smoke-ball test gives its player no
	 * coordinates and looks for its snowball and cloud inside this box.
	 */
	static final AABB NEAR = new AABB(-5, -5, -5, 5, 5, 5);

	/**
	 * Replaces the main hand with one new stack and returns the stack read back from that hand, so
	 * the caller changes the same stack the item code sees.
	 */
	static ItemStack hold(ServerPlayer p, Item item) {
		p.m_21008_(MAIN, new ItemStack(item));
		return p.m_21205_();
	}

	/**
	 * Latest chat message recorded on the player; it throws if none was sent, because index -1 is
	 * out of range.
	 */
	static String last(ServerPlayer p) {
		return p.messages.get(p.messages.size() - 1).getString();
	}

	/**
	 * Y is fixed at 64. Tests pass far-apart x/z values (3000, 4000, 5000 and so on) so blocks and
	 * entities from one test do not fall inside another test's area.
	 */
	static ServerPlayer at(String name, double x, double z) {
		ServerPlayer p = Game.newPlayer(name);
		p.m_6034_(x, 64, z);
		return p;
	}

	/**
	 * Writes only magic_effect.id, the effect's registry key. With no amplifier or duration in the
	 * tag, the item uses its own defaults.
	 */
	static ItemStack scroll(ServerPlayer p, MobEffect mobEffect) {
		ItemStack stack = hold(p, magic_scroll);
		CompoundTag effect = new CompoundTag();
		effect.m_128359_("id", ForgeRegistries.MOB_EFFECTS.getKey(mobEffect).toString());
		stack.m_41784_().m_128365_("magic_effect", effect);
		return stack;
	}

	/**
	 * Completes a use in two steps: m_5929_ with 80 ticks remaining, then the stack returned by
	 * m_5922_ goes back into the main hand, so a spent item leaves the hand empty. The use must
	 * already have been started with m_7203_ or m_6880_.
	 */
	static void cast(ServerPlayer p, ItemStack stack) {
		stack.m_41720_().m_5929_(p.m_9236_(), p, stack, 80);
		p.m_21008_(MAIN, stack.m_41720_().m_5922_(stack, p.m_9236_(), p));
	}

	/**
	 * Only the block position is filled; location and direction are null, so the item's use code
	 * must read nothing but the position.
	 */
	static UseOnContext click(ServerPlayer p, BlockPos pos) {
		return new UseOnContext(p, MAIN, new BlockHitResult(null, null, pos, false));
	}

	/**
	 * The previous event is restored in finally, even when the check throws, so a season set here
	 * never leaks into later tests.
	 */
	static void in(TimeHelper.SpecialEvent season, Runnable check) {
		TimeHelper.SpecialEvent event = TimeHelper.getSpecialEvent();
		TimeHelper.setSpecialEvent(season);
		try {
			check.run();
		} finally {
			TimeHelper.setSpecialEvent(event);
		}
	}

	/**
	 * Starting the use with m_7203_ only returns SUCCESS. The effect, the spent scroll and the
	 * spell_cast_on_you message all come from cast.
	 */
	@Test
	void holdingAScrollCastsItsEffectOnTheCasterAndSpendsIt() {
		ServerPlayer p = Game.newPlayer("i5cast");
		ItemStack stack = scroll(p, RES);
		assertEquals(SUCCESS, magic_scroll.m_7203_(p.m_9236_(), p, MAIN).m_19089_());
		cast(p, stack);
		assertTrue(p.m_21205_().m_41619_());
		assertEquals(6000, p.m_21124_(RES).m_19557_());
		assertEquals("tombstone.message.spell_cast_on_you(effect.minecraft.resistance)", last(p));
	}

	/**
	 * Two parts. A cast that runs past its deadline ends on the next tick and still applies its
	 * effect. A second scroll aimed at a target that refuses the effect never starts a use.
	 */
	@Test
	void aCastEndsEarlyPastItsDeadlineAndARefusedTargetOnlyCoolsTheItemDown() throws InterruptedException {
		ServerPlayer p = at("i5early", 3100, 3100);
		ItemStack stack = scroll(p, RES);
		magic_scroll.m_7203_(p.m_9236_(), p, MAIN);
		// Ticks at 80 and then 79 remaining keep the player in the using state before the wait.
		magic_scroll.m_5929_(p.m_9236_(), p, stack, 80);
		magic_scroll.m_5929_(p.m_9236_(), p, stack, 79);
		assertTrue(p.m_6117_());
		// Just over four seconds of wall time passes the cast's deadline. The tick at 78 then ends
		// the use early, applies RES and spends the scroll.
		Thread.sleep(4050);
		magic_scroll.m_5929_(p.m_9236_(), p, stack, 78);
		assertTrue(p.m_21023_(RES) && !p.m_6117_() && p.m_21205_().m_41619_());
		// Clears the cooldown the first cast left, so the second scroll can be used at all.
		p.m_36335_().m_41524_(magic_scroll, 0);
		// Anonymous player whose m_6336_ returns MobType.f_21641_; the test expects the scroll's
		// f_19601_ effect to be refused on such a target.
		ServerPlayer husk = new ServerPlayer(Game.SERVER, p.m_284548_(), new com.mojang.authlib.GameProfile(UUID.randomUUID(), "i5husk")) {
			@Override
			public MobType m_6336_() {
				return MobType.f_21641_;
			}
		};
		stack = scroll(p, MobEffects.f_19601_);
		// The interaction still reports SUCCESS. The only traces are no use in progress, a
		// cant_apply_effect message and a cooldown.
		assertEquals(SUCCESS, magic_scroll.m_6880_(stack, p, husk, MAIN));
		assertFalse(p.m_6117_());
		assertTrue(last(p).startsWith("tombstone.message.cant_apply_effect") && p.m_36335_().m_41519_(magic_scroll));
	}

	@Test
	void scrollCastsOnAnAllyAndAnAncientOneOnAllAround() {
		ServerPlayer caster = at("i5caster", 3000, 3000), ally = at("i5ally", 3002, 3000);
		ItemStack stack = scroll(caster, RES);
		// Aiming at the ally two blocks away makes cast apply RES to the ally only, not to the
		// caster.
		assertEquals(SUCCESS, magic_scroll.m_6880_(stack, caster, ally, MAIN));
		cast(caster, stack);
		assertTrue(ally.m_21023_(RES) && !caster.m_21023_(RES));
		assertTrue(last(caster).startsWith("tombstone.message.spell_cast_on_target"));
		// Clearing the cooldown and the ally's RES means the second round's result comes only from
		// the ancient scroll.
		caster.m_36335_().m_41524_(magic_scroll, 0);
		ally.m_21195_(RES);
		stack = scroll(caster, RES);
		// The ancient flag switches the cast to area mode, so the caster and the nearby ally both
		// receive RES.
		stack.m_41784_().m_128379_("ancient", true);
		magic_scroll.m_6880_(stack, caster, ally, MAIN);
		cast(caster, stack);
		assertTrue(ally.m_21023_(RES) && caster.m_21023_(RES));
		assertTrue(last(caster).startsWith("tombstone.message.spell_cast_around"));
	}

	@Test
	void merchantStoneRaisesTheTradeLevel() {
		ServerPlayer p = at("i5stone", 3200, 3000);
		Villager villager = new Villager(EntityType.f_20492_, p.m_9236_());
		// The farmer starts at level 2; one use of the stone must raise it to 3.
		villager.m_34375_(new VillagerData(new VillagerProfession("farmer"), 2));
		GraveGuardian guardian = new GraveGuardian(ModEntities.grave_guardian, p.m_9236_());
		// The same flow runs for a villager and a grave guardian. Each use consumes the stone, and
		// the cooldown is cleared before the next pass of the loop.
		for (LivingEntity target : List.of(villager, guardian)) {
			ItemStack stack = hold(p, merchant_stone);
			assertEquals(SUCCESS, merchant_stone.m_6880_(stack, p, target, MAIN));
			cast(p, stack);
			p.m_36335_().m_41524_(merchant_stone, 0);
			assertEquals("tombstone.message.trade_improved_success", last(p));
			assertTrue(p.m_21205_().m_41619_());
		}
		assertEquals(3, villager.m_7141_().m_35576_());
		assertEquals(10, guardian.m_7809_());
	}

	@Test
	void anEmptyScrollInTheInventoryGetsARandomEffect() {
		ItemStack stack = new ItemStack(magic_scroll);
		// An inventory tick on a scroll with no tag picks an effect. It must be beneficial and
		// must come from outside the tombstone namespace.
		magic_scroll.m_6883_(stack, Game.PLAYER.m_9236_(), Game.newPlayer("i5empty"), 0, false);
		MobEffect effect = magic_scroll.getMagicEffect(stack).orElseThrow().m_19544_();
		assertTrue(EffectHelper.isBeneficial(effect) && !ForgeRegistries.MOB_EFFECTS.getKey(effect).m_135827_().equals("tombstone"));
		assertTrue(NBTStackHelper.getBoolean(magic_scroll.createAncient(), "ancient"));
	}

	@Test
	void aScrollIsNamedAndTintedAfterItsEffectAndCannotBeEnchanted() {
		ItemStack stack = scroll(Game.newPlayer("i5name"), RES);
		// Amplifier 1 shows as level II in the scroll's name.
		stack.m_41783_().m_128469_("magic_effect").m_128344_("amplifier", (byte) 1);
		assertEquals("tombstone.item.enchanted_scroll_of(effect.minecraft.resistance II)", magic_scroll.m_7626_(stack).getString());
		// Tint layer 2 takes the expected colour for RES.
		assertEquals(0x99453A, magic_scroll.getColor(stack, 2));
		// The enchant call with null level, position and player is refused for scrolls.
		assertFalse(magic_scroll.setEnchant(null, null, null, stack, 1).result().success());
	}

	@Test
	void dustOfVanishingStepsThePlayerEightBlocksBackAndHidesHim() {
		// The .5 coordinates centre the player on a block, so the expected end point is also a
		// block centre.
		ServerPlayer p = at("i5vanish", 4000.5, 4000.5);
		// A floor of eleven f_152499_ blocks at y 63, from z 4000 back to 3990, covers the path
		// the player is moved along.
		for (int z = 3990; z <= 4000; z++) {
			p.m_9236_().m_46597_(new BlockPos(4000, 63, z), Blocks.f_152499_.m_49966_());
		}
		ItemStack stack = hold(p, dust_of_vanishing);
		// The click position plays no part in the result. The player moves from z 4000.5 to
		// 3992.5, eight blocks, with x and y unchanged.
		assertEquals(SUCCESS, dust_of_vanishing.onItemUseFirst(stack, click(p, BlockPos.f_121853_)));
		assertEquals(new Vec3(4000.5, 64, 3992.5), p.m_20182_());
		assertTrue(p.m_21023_(ModEffects.diversion) && stack.m_41619_() && p.m_36335_().m_41519_(dust_of_vanishing));
	}

	@Test
	void dustOfFrostRaisesAPowderSnowWallThatMeltsAfterTenSeconds() {
		ServerPlayer p = at("i5frost", 5000.5, 5000.5);
		Level level = p.m_9236_();
		hold(p, dust_of_frost);
		dust_of_frost.m_7203_(level, p, MAIN);
		// The probes sit two blocks to each side on x, from y 64 up to 66, so the wall is several
		// blocks wide and tall.
		assertTrue(level.m_8055_(new BlockPos(4998, 64, 5000)).m_60713_(Blocks.f_152499_) && level.m_8055_(new BlockPos(5002, 66, 5000)).m_60713_(Blocks.f_152499_));
		// 201 ticks is just past ten seconds (200 ticks). After that, the block at the centre of
		// the wall must be cleared.
		Game.tick(201);
		assertTrue(level.m_8055_(new BlockPos(5000, 65, 5000)).m_60795_());
		List<Component> tooltip = new ArrayList<>();
		// The shift flag is static client state. It is reset in finally so it cannot change
		// tooltips in other tests.
		Screen.shiftDown = true;
		try {
			dust_of_frost.m_7373_(new ItemStack(dust_of_frost), new ClientLevel(Level.f_46428_), tooltip, null);
		} finally {
			Screen.shiftDown = false;
		}
		assertEquals("tombstone.item.dust_of_frost.desc", tooltip.get(0).getString());
	}

	@Test
	void bookOfRepairingRepairsTheHeldItemAtAGrave() {
		ServerPlayer p = Game.newPlayer("i5repair");
		ItemStack rod = hold(p, fishing_rod_of_misadventure), book = new ItemStack(book_of_repairing);
		// Both the damage and the RepairCost entry written here must be gone once the book has
		// been used.
		rod.m_41721_(10);
		rod.m_41742_(5);
		// The book goes through setEnchant with the player. The rod in that player's hand is
		// repaired and the book stack is consumed.
		assertTrue(book_of_repairing.setEnchant(null, null, p, book, 1).result().success());
		assertFalse(rod.m_41768_() || rod.m_41783_().m_128441_("RepairCost"));
		assertTrue(book.m_41619_());
	}

	@Test
	void christmasGiftFailsBeforeChristmasDayAndMeltsOutOfSeason() {
		ServerPlayer p = Game.newPlayer("i5xmas");
		ItemStack gift = new ItemStack(christmas_gift);
		// During the Christmas event the inventory tick leaves the gift untouched, so its count
		// stays 1.
		in(CHRISTMAS, () -> christmas_gift.m_6883_(gift, null, p, 0, false));
		assertEquals(1, gift.m_41613_());
		// With no event running, using the gift fails with gift_failed, and the next inventory
		// tick removes the gift.
		in(NONE, () -> {
			assertEquals("tombstone.message.gift_failed", christmas_gift.setEnchant(null, null, p, gift, 1).message().getString());
			christmas_gift.m_6883_(gift, null, p, 0, false);
		});
		assertTrue(gift.m_41619_());
	}

	@Test
	void christmasHatGivesSpeedAndLuckOnTheHead() {
		ItemStack hat = new ItemStack(christmas_hat);
		// Modifiers are read for the slot the hat itself reports, whichever slot that is.
		Multimap<Attribute, AttributeModifier> modifiers = christmas_hat.getAttributeModifiers(christmas_hat.getEquipmentSlot(hat), hat);
		// Only the first modifier for each attribute is checked. The 1e-6 tolerance is there
		// because 0.05 has no exact binary form.
		assertEquals(0.05, modifiers.get(Attributes.f_22279_).iterator().next().m_22218_(), 1e-6);
		assertEquals(50, modifiers.get(Attributes.f_22286_).iterator().next().m_22218_());
	}

	@Test
	void misadventureRodCastsAnUnluckyHookByTier() {
		ServerPlayer p = Game.newPlayer("i5rod");
		ItemStack rod = hold(p, fishing_rod_of_misadventure);
		// The first use casts a hook; for a plain rod its f_37096_ value is -10.
		fishing_rod_of_misadventure.m_7203_(p.m_9236_(), p, MAIN);
		assertEquals(-10, p.f_36083_.f_37096_);
		// The second use removes the hook and damages the rod.
		fishing_rod_of_misadventure.m_7203_(p.m_9236_(), p, MAIN);
		assertTrue(p.f_36083_ == null && rod.m_41768_());
		// Setting both enchant and ancient raises the tier, and the next hook carries -100 instead
		// of -10.
		NBTStackHelper.setBoolean(NBTStackHelper.setBoolean(rod, "enchant", true), "ancient", true);
		fishing_rod_of_misadventure.m_7203_(p.m_9236_(), p, MAIN);
		assertEquals(-100, p.f_36083_.f_37096_);
		fishing_rod_of_misadventure.m_7203_(p.m_9236_(), p, MAIN);
		// After the ancient hook is removed the rod has Damage 1, and it reports soulbound at
		// level 1.
		assertEquals(1, rod.m_41783_().m_128451_("Damage"));
		assertEquals(1, fishing_rod_of_misadventure.getEnchantmentLevel(rod, ModEnchantments.soulbound));
	}

	@Test
	void aGraveUpgradesTheRodAndRepairsIt() {
		ItemStack rod = new ItemStack(fishing_rod_of_misadventure);
		rod.m_41721_(10);
		// At strength 2, a damaged plain rod is upgraded to ancient, repaired, and reports soul
		// strength 2. Run again on the now ancient rod, the call reports 1.
		assertEquals(2, fishing_rod_of_misadventure.setEnchant(null, null, Game.PLAYER, rod, 2).soulStrength());
		assertTrue(fishing_rod_of_misadventure.isAncient(rod) && !rod.m_41768_());
		assertEquals(1, fishing_rod_of_misadventure.setEnchant(null, null, Game.PLAYER, rod, 2).soulStrength());
		// A stack of any other item, here a gift, is refused.
		assertFalse(fishing_rod_of_misadventure.setEnchant(null, null, Game.PLAYER, new ItemStack(gift), 2).result().success());
	}

	@Test
	void giftGivesTheItemsItHolds() {
		ServerPlayer p = Game.newPlayer("i5gift");
		ItemStack held = hold(p, gift);
		ListTag items = new ListTag();
		// The Items list holds one saved stack of three lollipops. Opening the gift empties the
		// held stack and puts the three lollipops into the inventory.
		items.add(new ItemStack(lollipop, 3).m_41739_(new CompoundTag()));
		held.m_41784_().m_128365_("Items", items);
		gift.m_7203_(p.m_9236_(), p, MAIN);
		assertTrue(held.m_41619_());
		assertEquals(3, p.m_150109_().f_35974_.stream().filter(i -> i.m_150930_(lollipop)).findFirst().orElseThrow().m_41613_());
	}

	@Test
	void anEngravedPlateNamesADecorativeGraveAndTakesItsFormerName() {
		ServerPlayer p = at("i5plate", 6000, 6000);
		BlockPos pos = new BlockPos(6000, 64, 6001);
		p.m_9236_().m_46597_(pos, ModBlocks.DECORATIVE_GRAVES.values().iterator().next().m_49966_());
		ItemStack plate = hold(p, grave_plate);
		// A plate with no engraved name fails on the grave.
		assertEquals(FAIL, grave_plate.onItemUseFirst(plate, click(p, pos)));
		// Engraved with Ann, the plate names the grave and is consumed.
		assertEquals(SUCCESS, grave_plate.onItemUseFirst(EngravableHelper.setEngravedName(plate, "Ann"), click(p, pos)));
		assertTrue(plate.m_41619_());
		// A second plate engraved Bob renames the grave, and that plate comes back carrying Ann.
		// The former name is swapped onto the plate, not lost.
		plate = EngravableHelper.setEngravedName(hold(p, grave_plate), "Bob");
		grave_plate.onItemUseFirst(plate, click(p, pos));
		assertEquals("Bob", ((BlockEntityDecorativeGrave) p.m_9236_().m_7702_(pos)).getOwnerName());
		assertEquals("Ann", EngravableHelper.getEngravedName(plate));
		// With canReplaceGravePlate turned off, a named grave refuses the plate. The setting is
		// restored in finally for other tests.
		ForgeConfigSpec.BooleanValue replace = ConfigTombstone.decorative_grave.canReplaceGravePlate;
		try {
			replace.set(false);
			assertEquals(FAIL, grave_plate.onItemUseFirst(plate, click(p, pos)));
		} finally {
			replace.set(true);
		}
	}

	/**
	 * Minimal entity block whose block entity has type f_58909_; the seeker-rod test places it as
	 * the thing to find.
	 */
	static class Bell extends Block implements EntityBlock {
		Bell() {
			super(BlockBehaviour.Properties.m_284310_());
		}

		public BlockEntity m_142194_(BlockPos pos, BlockState state) {
			return new BlockEntity(BlockEntityType.f_58909_, pos, state) {
			};
		}
	}

	@Test
	void seekerRodFindsTheVillageBellAndRewardsItsUse() {
		ServerPlayer p = at("i5seek", 7000.5, 7000.5);
		Level level = p.m_9236_();
		ItemStack rod = hold(p, seeker_rod);
		// The first tick while selected writes a search_cooldown entry into the rod's tag.
		seeker_rod.m_6883_(rod, level, p, 0, true);
		assertTrue(rod.m_41783_().m_128441_("search_cooldown"));
		BlockPos bell = new BlockPos(7005, 64, 7003);
		level.m_46597_(bell, new Bell().m_49966_());
		// The target location lies beyond the bell. The loop ticks up to 2000 times until the rod
		// reports a found target, and the bell at 7005/7003 must be what it settles on.
		NBTStackHelper.setLocation(rod, "target_location", new Location(7010, 64, 7010, level));
		for (int i = 0; i < 2000 && !seeker_rod.isTargetFound(rod); i++) {
			seeker_rod.m_6883_(rod, level, p, 0, true);
		}
		assertEquals(bell, seeker_rod.getCurrentTarget(rod).getPos());
		// Using the rod on the found bell consumes the rod and grants 300 experience.
		assertEquals(SUCCESS, seeker_rod.onItemUseFirst(rod, click(p, bell)));
		assertTrue(rod.m_41619_() && p.totalExperience == 300);
		assertEquals("tombstone.message.seeker_rod", last(p));
	}

	@Test
	void villagerGiftRewardsTheFinderOfTheBedAndMeltsAfterChristmas() {
		ServerPlayer p = at("i5villager", 7100.5, 7100.5);
		ItemStack stack = hold(p, villager_gift);
		// Marked as found with a stored location, the gift rewards 500 experience when used on
		// that exact block.
		NBTStackHelper.setLocation(NBTStackHelper.setBoolean(stack, "target_found", true), "target_location", new Location(7101, 64, 7101, p.m_9236_()));
		assertEquals(SUCCESS, villager_gift.onItemUseFirst(stack, click(p, new BlockPos(7101, 64, 7101))));
		assertEquals("tombstone.message.villager_gift", last(p));
		assertEquals(500, p.totalExperience);
		ItemStack melting = new ItemStack(villager_gift);
		// Out of season, one inventory tick removes a fresh villager gift.
		in(NONE, () -> villager_gift.m_6883_(melting, p.m_9236_(), p, 0, false));
		assertTrue(melting.m_41619_());
	}

	@Test
	void smokeBallThrowsASnowballThatLeavesACloudOfItsColour() {
		ServerPlayer p = Game.newPlayer("i5smoke");
		ItemStack stack = hold(p, smoke_ball);
		// An arbitrary colour, so the cloud can be shown to carry it.
		smoke_ball.setColor(stack, 0x123456);
		smoke_ball.m_7203_(p.m_9236_(), p, MAIN);
		assertTrue(stack.m_41619_());
		Snowball ball = p.m_9236_().m_6443_(Snowball.class, NEAR, e -> e.m_19749_() == p).get(0);
		// Running the ball's m_6532_ with a null argument must leave one Cloud of the ball's
		// colour and remove the ball.
		ball.m_6532_(null);
		assertEquals(0x123456, p.m_9236_().m_6443_(Cloud.class, NEAR, e -> true).get(0).getColor());
		assertFalse(ball.m_6084_());
	}

	@Test
	void dyeingASmokeBallInTheInventoryBlendsTheColour() {
		ItemStack ball = new ItemStack(smoke_ball), dye = new ItemStack(new DyeItem(DyeColor.ORANGE, new Item.Properties()), 2);
		// A secondary click of a two-dye orange stack onto the ball in a slot is accepted and sets
		// the expected orange value.
		assertTrue(smoke_ball.m_142305_(ball, dye, new Slot(), ClickAction.SECONDARY, Game.newPlayer("i5dye"), null));
		assertEquals(0xEB8844, smoke_ball.getColor(ball, 0));
		// A second dye mixes with the existing colour, and the result equals Helper.combineColor
		// of the old value and blue.
		smoke_ball.m_142305_(ball, new ItemStack(new DyeItem(DyeColor.BLUE, new Item.Properties())), new Slot(), ClickAction.SECONDARY, Game.PLAYER, null);
		assertEquals(Helper.combineColor(0xEB8844, 0x253192), smoke_ball.getColor(ball, 0));
		// Only one of the two orange dyes was used.
		assertEquals(1, dye.m_41613_());
	}

	@Test
	void aMagicItemSwitchedOffInTheConfigSaysSo() {
		// Switching allowSmokeBall off makes the first tooltip line disabled_item and isEnabled
		// false. The setting is restored in finally.
		ForgeConfigSpec.BooleanValue allow = SharedConfigTombstone.allowed_magic_items.allowSmokeBall;
		try {
			allow.set(false);
			List<Component> tooltip = new ArrayList<>();
			smoke_ball.m_7373_(new ItemStack(smoke_ball), null, tooltip, null);
			assertEquals("tombstone.message.disabled_item", tooltip.get(0).getString());
			assertFalse(smoke_ball.isEnabled());
		} finally {
			allow.set(true);
		}
	}
}
