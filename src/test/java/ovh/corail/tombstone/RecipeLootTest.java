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

	@SuppressWarnings("unchecked")
	static <T extends Recipe<?>> T read(RecipeSerializer<?> serializer, String text) {
		RecipeSerializer<T> s = (RecipeSerializer<T>) serializer;
		FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
		s.m_6178_(buffer, s.m_6729_(ID, json(text)));
		return s.m_8005_(ID, buffer);
	}

	@Test
	void disableableRecipesStopMatchingWhileTheirItemIsOff() {
		ShapedRecipe shaped = read(ModSerializers.DISABLEABLE_SHAPED, "{pattern:['d','d'],key:{d:{item:'tombstone:grave_dust'}},result:{item:'tombstone:smoke_ball',count:2}}");
		ShapelessRecipe shapeless = read(ModSerializers.DISABLEABLE_SHAPELESS, "{ingredients:[{item:'tombstone:grave_dust'}],result:{item:'tombstone:smoke_ball'}}");
		assertInstanceOf(DisableableShapedRecipe.class, shaped);
		assertEquals(2, shaped.m_8043_(null).m_41613_());
		assertSame(ModSerializers.DISABLEABLE_SHAPELESS, shapeless.m_7707_());
		ItemStack dust = new ItemStack(grave_dust);
		assertTrue(shaped.m_5818_(grid(dust, null, null, dust), LEVEL) && shapeless.m_5818_(grid(dust), LEVEL));
		assertFalse(shaped.m_5818_(grid(dust), LEVEL));
		try {
			SharedConfigTombstone.allowed_magic_items.allowSmokeBall.set(false);
			assertFalse(shaped.m_5818_(grid(dust, null, null, dust), LEVEL) || shapeless.m_5818_(grid(dust), LEVEL));
		} finally {
			SharedConfigTombstone.allowed_magic_items.allowSmokeBall.set(true);
		}
	}

	@Test
	void oneGraveKeyAloneCraftsAnEnchantedKey() {
		ShapelessRecipe recipe = read(ModSerializers.ENCHANTED_GRAVE_KEY, "{ingredients:[{item:'tombstone:grave_key'}],result:{item:'tombstone:grave_key'}}");
		ItemStack key = recipe.m_5874_(grid(new ItemStack(grave_key)), null);
		assertTrue(grave_key.isEnchanted(key));
		assertTrue(recipe.m_5874_(grid(key), null).m_41619_());
		assertTrue(recipe.m_5874_(grid(new ItemStack(grave_key), new ItemStack(grave_key)), null).m_41619_());
	}

	@Test
	void familiarReceptacleTakesTheTameableTypeOfTheDiamond() {
		ShapedRecipe recipe = read(ModSerializers.FAMILIAR_RECEPTACLE, "{pattern:['d'],key:{d:{item:'tombstone:impregnated_diamond'}},result:{item:'tombstone:familiar_receptacle'}}");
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
