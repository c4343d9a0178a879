/*
 * Tests the mod's recipes as a client receives them, its advancement triggers, its loot pools and
 * its anvil engraving. shipped sends a recipe through its serializer's write and read. grid builds
 * a nine-slot crafting container from a proxy, and gridOf fills it with the first item of each
 * ingredient, so a round-tripped recipe can be checked against a grid built from itself. roll
 * draws a loot table a bounded number of times. anvil posts an AnvilUpdateEvent and returns it
 * after the listeners have run. Config values changed by a test are set back, and pool files are
 * checked on disk.
 */
package ovh.corail.tombstone;

import com.google.gson.*;
import io.netty.buffer.Unpooled;
import net.minecraft.advancements.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import ovh.corail.tombstone.advancement.*;
import ovh.corail.tombstone.combine.CombineCraft;
import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.helper.*;
import ovh.corail.tombstone.recipe.*;
import ovh.corail.tombstone.registry.*;

import java.lang.reflect.Proxy;
import java.nio.file.*;
import java.util.*;

import static org.junit.jupiter.api.Assertions.*;
import static ovh.corail.tombstone.registry.ModItems.*;

class RecipeLootTest {
	static final ServerLevel LEVEL = Game.SERVER.m_129783_();
	static final ResourceLocation ID = new ResourceLocation("tombstone", "test");

	static JsonObject json(String text) {
		// Gson's parseString is lenient, which lets tests write {count:3} with an unquoted key.
		return JsonParser.parseString(text).getAsJsonObject();
	}

	static CraftingContainer grid(ItemStack... stacks) {
		// copyOf pads with null up to nine slots, or cuts off extra stacks. So grid() is an empty
		// grid, and grid(null, x) puts x in the second slot.
		ItemStack[] slots = Arrays.copyOf(stacks, 9);
		return (CraftingContainer) Proxy.newProxyInstance(CraftingContainer.class.getClassLoader(), new Class<?>[] {CraftingContainer.class},
			(proxy, method, args) -> switch (method.getName()) {
				// A null slot reads back as ItemStack.f_41583_, so recipes never see null. An
				// index above 8 would throw, because the array holds nine slots.
				case "m_8020_" -> Objects.requireNonNullElse(slots[(int) args[0]], ItemStack.f_41583_);
				case "m_6643_" -> 9;
				default -> 3;
			});
	}

	/** The recipe shipped under that id, as a client gets it from the server through its serializer. */
	@SuppressWarnings("unchecked")
	static <T extends Recipe<?>> T shipped(ResourceLocation id) {
		Recipe<?> recipe = LEVEL.m_7465_().m_44043_(id).orElseThrow();
		RecipeSerializer<Recipe<?>> s = (RecipeSerializer<Recipe<?>>) recipe.m_7707_();
		FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
		// Written with the recipe's own serializer and read back under the same id, so anything
		// the serializer drops shows up as a mismatch in the tests.
		s.m_6178_(buffer, recipe);
		return (T) s.m_8005_(id, buffer);
	}

	static CraftingContainer gridOf(Recipe<?> recipe) {
		// An empty ingredient leaves its slot empty; any other uses its first matching stack, so
		// ingredient i lands in slot i.
		return grid(recipe.m_7527_().stream().map(i -> i.m_43947_() ? ItemStack.f_41583_ : i.m_43908_()[0]).toArray(ItemStack[]::new));
	}

	@Test
	void shippedRecipesCraftTheirResultAndStopMatchingWhileTheirItemIsOff() {
		for (ResourceLocation id : List.copyOf(LEVEL.m_7465_().recipes.keySet())) {
			Recipe<CraftingContainer> recipe = shipped(id);
			// The round-tripped recipe must keep the serializer of the loaded one.
			assertSame(LEVEL.m_7465_().recipes.get(id).m_7707_(), recipe.m_7707_());
			// It must match a grid built from its own ingredients but not an empty grid; the id is
			// the failure text.
			assertTrue(recipe.m_5818_(gridOf(recipe), LEVEL) && !recipe.m_5818_(grid(), LEVEL), id::toString);
			// Assembling from its own grid must give the same item as the recipe's result.
			assertSame(recipe.m_8043_(null).m_41720_(), recipe.m_5874_(gridOf(recipe), null).m_41720_());
		}
		ShapelessRecipe book = shipped(new ResourceLocation("tombstone", "book_of_repairing"));
		assertInstanceOf(DisableableShapelessRecipe.class, book);
		try {
			// With allowBookOfRepairing off, the book recipe stops matching; finally turns the
			// setting back on.
			SharedConfigTombstone.allowed_magic_items.allowBookOfRepairing.set(false);
			assertFalse(book.m_5818_(gridOf(book), LEVEL));
		} finally {
			SharedConfigTombstone.allowed_magic_items.allowBookOfRepairing.set(true);
		}
	}

	@Test
	void oneGraveKeyAloneCraftsAnEnchantedKey() {
		ShapelessRecipe recipe = shipped(new ResourceLocation("tombstone", "enchanted_grave_key"));
		ItemStack key = recipe.m_5874_(grid(new ItemStack(grave_key)), null);
		// A single plain key gives an enchanted key.
		assertTrue(grave_key.isEnchanted(key));
		// An already enchanted key, or two keys together, give an empty result.
		assertTrue(recipe.m_5874_(grid(key), null).m_41619_());
		assertTrue(recipe.m_5874_(grid(new ItemStack(grave_key), new ItemStack(grave_key)), null).m_41619_());
	}

	@Test
	void familiarReceptacleTakesTheTameableTypeOfTheDiamond() {
		ShapedRecipe recipe = shipped(new ResourceLocation("tombstone", "familiar_receptacle"));
		// The first registered entity type that TameableType accepts.
		String type = ForgeRegistries.ENTITY_TYPES.getEntries().stream().map(e -> e.getKey().m_135782_().toString()).filter(TameableType::isTameable).findFirst().orElseThrow();
		ItemStack diamond = impregnated_diamond.impregnate(new ItemStack(impregnated_diamond), type);
		// The diamond sits in the second slot, and the result takes its type.
		assertEquals(type, familiar_receptacle.getCapturableType(recipe.m_5874_(grid(null, diamond), null)));
		diamond = impregnated_diamond.impregnate(new ItemStack(impregnated_diamond), "minecraft:lightning_bolt");
		// A lightning bolt is not tameable, so the receptacle gets no capturable type.
		assertEquals("", familiar_receptacle.getCapturableType(recipe.m_5874_(grid(diamond), null)));
	}

	@Test
	void aCombinationOnATagAcceptsAndShowsItsItems() {
		CombineCraft craft = new CombineCraft(ModTags.Items.decorative_graves, new ItemStack(smoke_ball));
		List<Item> graves = ModBlocks.DECORATIVE_GRAVES.values().stream().map(grave -> grave.m_5456_()).toList();
		// The combination built on the decorative-graves tag accepts the third grave item but not
		// a grave key.
		assertTrue(craft.isIngredient(new ItemStack(graves.get(2))) && !craft.isIngredient(new ItemStack(grave_key)));
		// The item it shows comes from that tag's graves.
		assertTrue(graves.contains(craft.added().m_41720_()));
	}

	@Test
	void triggersGrantTheCriteriaListeningForThePlayer() {
		ServerPlayer p = Game.newPlayer("i5advancement");
		Advancement advancement = new Advancement(ID);
		// A CAST_ON_ALLY criterion that needs a count of 3.
		CountableCriterion three = ModTriggers.CAST_ON_ALLY.m_5868_(json("{count:3}"), null);
		ModTriggers.CAST_ON_ALLY.m_6467_(p.m_8960_(), new CriterionTrigger.Listener<>(three, advancement, "allies"));
		ModTriggers.USE_VANISHING.m_6467_(p.m_8960_(), new CriterionTrigger.Listener<>(StatelessCriterion.of(ModTriggers.USE_VANISHING), advancement, "vanish"));
		// A count of 2 grants nothing, while the stateless vanishing trigger grants its criterion
		// at once.
		ModTriggers.CAST_ON_ALLY.trigger(p, 2);
		ModTriggers.USE_VANISHING.trigger(p);
		assertEquals(Set.of("vanish"), p.m_8960_().awarded.get(advancement));
		// A count of 3 meets the criterion, so allies joins vanish.
		ModTriggers.CAST_ON_ALLY.trigger(p, 3);
		assertEquals(Set.of("vanish", "allies"), p.m_8960_().awarded.get(advancement));
		// With no count in the JSON, the criterion needs 1.
		assertEquals(1, ModTriggers.CAST_ON_ALLY.m_5868_(new JsonObject(), null).getCount());
	}

	// what rolling the game's loot table of this id gives, at most the given number of times, until the condition holds
	static List<ItemStack> roll(String table, int times, java.util.function.Predicate<List<ItemStack>> done) {
		List<ItemStack> loot = new ArrayList<>();
		// done is tested before each draw. A done that is never true gives exactly times draws,
		// e.g. one for the server-start checks, and a done that is true from the start gives none.
		for (int i = 0; i < times && !done.test(loot); i++) {
			loot.addAll(Game.SERVER.m_278653_().m_278676_(new ResourceLocation(table)).m_287195_(new LootParams.Builder(LEVEL).m_287235_(LootContextParamSets.f_81410_)));
		}
		return loot;
	}

	@Test
	void serverStartPutsEachPoolInItsTablesAndStoresItsFile() throws Exception {
		Path folder = Game.SERVER.m_129843_(new LevelResource("tombstone"));
		// After the server start, the version file holds 8.5.5.
		assertEquals("8.5.5", Files.readString(folder.resolve("version.info")));
		for (UpdaterHandler.PoolType type : UpdaterHandler.PoolType.values()) {
			// There is one pool file for each PoolType, named with its getFilename.
			assertTrue(Files.exists(folder.resolve("loottables/tombstone-pool-" + type.getFilename() + ".json")), type.name());
		}
		for (String table : List.of("archaeology/desert_well", "chests/buried_treasure", "gameplay/cat_morning_gift", "chests/simple_dungeon", "entities/wither", "gameplay/sniffer_digging")) {
			// The first item of one draw from each listed table must come from the tombstone
			// namespace; the table name is the failure text.
			assertEquals("tombstone", ForgeRegistries.ITEMS.getKey(roll(table, 1, loot -> false).get(0).m_41720_()).m_135827_(), table);
		}
		// A zombie's first drop is grave_dust.
		assertSame(grave_dust, roll("entities/zombie", 1, loot -> false).get(0).m_41720_());
	}

	@Test
	void aRodOrAScrollDrawnFromAPoolComesOutWithItsDelayedData() {
		// Up to 500 draws from the simple dungeon, stopping once both a rod and a scroll have
		// appeared.
		List<ItemStack> loot = roll("chests/simple_dungeon", 500, l -> l.stream().anyMatch(stack -> stack.m_150930_(fishing_rod_of_misadventure)) && l.stream().anyMatch(stack -> stack.m_150930_(magic_scroll)));
		assertTrue(loot.stream().anyMatch(stack -> stack.m_150930_(fishing_rod_of_misadventure)) && loot.stream().anyMatch(stack -> stack.m_150930_(magic_scroll)));
		for (ItemStack stack : loot) {
			// Rods must be ancient and scrolls must carry a magic effect; other items pass.
			assertTrue(stack.m_150930_(fishing_rod_of_misadventure) ? fishing_rod_of_misadventure.isAncient(stack) : !stack.m_150930_(magic_scroll) || magic_scroll.getMagicEffect(stack).isPresent());
		}
	}

	@Test
	void anEditedPoolKeepsItsBackupThroughTheDrawsAfterAVersionChange() throws Exception {
		Path folder = Game.SERVER.m_129843_(new LevelResource("tombstone")), pool = folder.resolve("loottables/tombstone-pool-seeker_rod.json");
		String edited = "{\"entries\": [{\"name\": \"minecraft:diamond\", \"weight\": 1}]}";
		// The seeker rod pool is replaced by a single diamond entry before the restart, so a
		// diamond reward shows the edited file was read.
		Files.writeString(pool, edited);
		MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(Game.SERVER));
		assertSame(Items.f_42415_, LootHelper.getSeekerRodReward(LEVEL, BlockPos.f_121853_, Game.PLAYER).m_41720_());
		// Writing an older version makes the next start see a version change.
		Files.writeString(folder.resolve("version.info"), "8.5.4");
		MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(Game.SERVER));
		LootHelper.getSeekerRodReward(LEVEL, BlockPos.f_121853_, Game.PLAYER);
		LootHelper.getSeekerRodReward(LEVEL, BlockPos.f_121853_, Game.PLAYER);
		// After two more draws, the .bak file holds the edited pool and the pool file no longer
		// does.
		assertEquals(edited, Files.readString(folder.resolve("loottables/tombstone-pool-seeker_rod.bak")));
		assertNotEquals(edited, Files.readString(pool));
	}

	@Test
	void theAnvilEngravesABlankPlateWithIronAndAWholeStackOfEnchantedTabletsWithGraveDust() {
		ItemStack iron = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("iron_ingot")));
		// A stack of 5 tablets flagged enchant.
		ItemStack tablet = NBTStackHelper.setBoolean(new ItemStack(tablet_of_assistance, 5), "enchant", true);
		AnvilUpdateEvent plate = anvil(new ItemStack(grave_plate), iron, "Ann"), named = anvil(tablet, new ItemStack(grave_dust), "Ann");
		assertEquals(List.of("Ann", "Ann"), List.of(EngravableHelper.getEngravedName(plate.getOutput()), EngravableHelper.getEngravedName(named.getOutput())));
		// The cost must be positive and the plate uses one iron.
		assertTrue(plate.getCost() > 0 && plate.getMaterialCost() == 1 && named.getOutput().m_150930_(tablet_of_assistance));
		// The whole stack of 5 is engraved at once.
		assertEquals(5, named.getOutput().m_41613_());
		// A blank name gives no output.
		assertTrue(anvil(new ItemStack(grave_plate), iron, " ").getOutput().m_41619_());
		// A diamond is not accepted in place of iron.
		assertTrue(anvil(new ItemStack(grave_plate), new ItemStack(Items.f_42415_), "Ann").getOutput().m_41619_());
		// A plate that is already engraved cannot be engraved again.
		assertTrue(anvil(plate.getOutput(), iron, "Bob").getOutput().m_41619_());
	}

	static AnvilUpdateEvent anvil(ItemStack left, ItemStack right, String name) {
		// Listeners set the output and costs on the event, so the event itself is the result.
		AnvilUpdateEvent event = new AnvilUpdateEvent(left, right, name);
		MinecraftForge.EVENT_BUS.post(event);
		return event;
	}
}
