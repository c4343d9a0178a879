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
		return JsonParser.parseString(text).getAsJsonObject();
	}

	static CraftingContainer grid(ItemStack... stacks) {
		ItemStack[] slots = Arrays.copyOf(stacks, 9);
		return (CraftingContainer) Proxy.newProxyInstance(CraftingContainer.class.getClassLoader(), new Class<?>[] {CraftingContainer.class},
			(proxy, method, args) -> switch (method.getName()) {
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
		s.m_6178_(buffer, recipe);
		return (T) s.m_8005_(id, buffer);
	}

	static CraftingContainer gridOf(Recipe<?> recipe) {
		return grid(recipe.m_7527_().stream().map(i -> i.m_43947_() ? ItemStack.f_41583_ : i.m_43908_()[0]).toArray(ItemStack[]::new));
	}

	@Test
	void shippedRecipesCraftTheirResultAndStopMatchingWhileTheirItemIsOff() {
		for (ResourceLocation id : List.copyOf(LEVEL.m_7465_().recipes.keySet())) {
			Recipe<CraftingContainer> recipe = shipped(id);
			assertSame(LEVEL.m_7465_().recipes.get(id).m_7707_(), recipe.m_7707_());
			assertTrue(recipe.m_5818_(gridOf(recipe), LEVEL) && !recipe.m_5818_(grid(), LEVEL), id::toString);
			assertSame(recipe.m_8043_(null).m_41720_(), recipe.m_5874_(gridOf(recipe), null).m_41720_());
		}
		ShapelessRecipe book = shipped(new ResourceLocation("tombstone", "book_of_repairing"));
		assertInstanceOf(DisableableShapelessRecipe.class, book);
		try {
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
		assertTrue(grave_key.isEnchanted(key));
		assertTrue(recipe.m_5874_(grid(key), null).m_41619_());
		assertTrue(recipe.m_5874_(grid(new ItemStack(grave_key), new ItemStack(grave_key)), null).m_41619_());
	}

	@Test
	void familiarReceptacleTakesTheTameableTypeOfTheDiamond() {
		ShapedRecipe recipe = shipped(new ResourceLocation("tombstone", "familiar_receptacle"));
		String type = ForgeRegistries.ENTITY_TYPES.getEntries().stream().map(e -> e.getKey().m_135782_().toString()).filter(TameableType::isTameable).findFirst().orElseThrow();
		ItemStack diamond = impregnated_diamond.impregnate(new ItemStack(impregnated_diamond), type);
		assertEquals(type, familiar_receptacle.getCapturableType(recipe.m_5874_(grid(null, diamond), null)));
		diamond = impregnated_diamond.impregnate(new ItemStack(impregnated_diamond), "minecraft:lightning_bolt");
		assertEquals("", familiar_receptacle.getCapturableType(recipe.m_5874_(grid(diamond), null)));
	}

	@Test
	void aCombinationOnATagAcceptsAndShowsItsItems() {
		CombineCraft craft = new CombineCraft(ModTags.Items.decorative_graves, new ItemStack(smoke_ball));
		List<Item> graves = ModBlocks.DECORATIVE_GRAVES.values().stream().map(grave -> grave.m_5456_()).toList();
		assertTrue(craft.isIngredient(new ItemStack(graves.get(2))) && !craft.isIngredient(new ItemStack(grave_key)));
		assertTrue(graves.contains(craft.added().m_41720_()));
	}

	@Test
	void triggersGrantTheCriteriaListeningForThePlayer() {
		ServerPlayer p = Game.newPlayer("i5advancement");
		Advancement advancement = new Advancement(ID);
		CountableCriterion three = ModTriggers.CAST_ON_ALLY.m_5868_(json("{count:3}"), null);
		ModTriggers.CAST_ON_ALLY.m_6467_(p.m_8960_(), new CriterionTrigger.Listener<>(three, advancement, "allies"));
		ModTriggers.USE_VANISHING.m_6467_(p.m_8960_(), new CriterionTrigger.Listener<>(StatelessCriterion.of(ModTriggers.USE_VANISHING), advancement, "vanish"));
		ModTriggers.CAST_ON_ALLY.trigger(p, 2);
		ModTriggers.USE_VANISHING.trigger(p);
		assertEquals(Set.of("vanish"), p.m_8960_().awarded.get(advancement));
		ModTriggers.CAST_ON_ALLY.trigger(p, 3);
		assertEquals(Set.of("vanish", "allies"), p.m_8960_().awarded.get(advancement));
		assertEquals(1, ModTriggers.CAST_ON_ALLY.m_5868_(new JsonObject(), null).getCount());
	}

	@Test
	void theDelayedLootFunctionLetsTheItemFillItsData() {
		ItemStack rod = ModLootFunctions.DELAYED_NBT.apply(new ItemStack(fishing_rod_of_misadventure), null);
		assertTrue(fishing_rod_of_misadventure.isAncient(rod) && fishing_rod_of_misadventure.isEnchanted(rod));
		assertTrue(magic_scroll.getMagicEffect(ModLootFunctions.DELAYED_NBT.apply(new ItemStack(magic_scroll), null)).isPresent());
		assertFalse(ModLootFunctions.DELAYED_NBT.apply(new ItemStack(gift), null).m_41782_());
	}

	@Test
	void serverStartMarksTheVersionAndLootPoolsAreStored() throws Exception {
		Path folder = Game.SERVER.m_129843_(new LevelResource("tombstone")), pool = folder.resolve("loottables/tombstone-pool-seeker_rod.json");
		assertEquals("8.5.5", Files.readString(folder.resolve("version.info")));
		LootHelper.getSeekerRodReward(LEVEL, BlockPos.f_121853_, Game.PLAYER);
		assertTrue(Files.exists(pool));
		LootHelper.getSeekerRodReward(LEVEL, BlockPos.f_121853_, Game.PLAYER);
		assertTrue(Files.exists(folder.resolve("loottables/tombstone-pool-seeker_rod.bak")));
		UpdaterHandler.instance.checkVersion();
		assertNotNull(UpdaterHandler.instance.loadLootPool(UpdaterHandler.PoolType.SEEKER_ROD));
	}
}
