/*
 * Checks how the mod works with other mods on a running server: JEI and Jade display, corpse and
 * gravestone death events, cosmetic armor drops, First Aid damage, Curios and Dragon Survival
 * equipping, DruidCraft taming, Iris shader detection, Tough As Nails thirst and Twilight Forest
 * beans. Most tests make their own player through Game.newPlayer with a distinct name, so one
 * test's inventory, capabilities and preferences do not leak into another. The server, config and
 * registries are shared, so a test that changes a config value or adds an item to a tag puts it
 * back in a finally block. Events go through post, and a true result is read as the mod having
 * canceled the event.
 */
package ovh.corail.tombstone;

import static org.junit.jupiter.api.Assertions.*;

import by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateHandler;
import de.maxhenkel.corpse.corelib.death.PlayerDeathEvent;
import ichttt.mods.firstaid.api.damagesystem.AbstractPlayerDamageModel;
import ichttt.mods.firstaid.api.event.FirstAidLivingDamageEvent;
import java.util.List;
import lain.mods.cos.api.event.CosArmorDeathDrops;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.vanilla.IJeiAnvilRecipe;
import mezz.jei.forge.JustEnoughItems;
import net.coderbot.iris.Iris;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import ovh.corail.tombstone.api.TombstoneAPIProps;
import ovh.corail.tombstone.api.item.IImpregnable;
import ovh.corail.tombstone.block.BlockGrave;
import ovh.corail.tombstone.combine.CombineRecipe;
import ovh.corail.tombstone.compatibility.*;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.*;
import ovh.corail.tombstone.item.ItemVoodooPoppet.PoppetProtections;
import ovh.corail.tombstone.registry.*;
import ovh.corail.tombstone.tileentity.BlockEntityPlayerGrave;
import snownee.jade.Jade;
import snownee.jade.api.*;
import snownee.jade.impl.ui.*;
import top.theillusivec4.curios.api.SlotTypeMessage;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

class CompatibilityTest {
    /**
     * Builds a one-slot handler holding a single stack of the item, in the form
     * InventoryHelper.autoequip takes restored stacks; the slot reads empty once autoequip has
     * moved the stack out.
     */
    static ItemStackHandler handler(Item item) {
        NonNullList<ItemStack> list = NonNullList.m_122779_();
        list.add(new ItemStack(item));
        return new ItemStackHandler(list);
    }

    /**
     * Makes the item tag for a curio slot in the curios namespace, so "bundle" gives
     * curios:bundle; the ring test adds an item to it to make that item fit the slot.
     */
    static TagKey<Item> curioTag(String slot) {
        return TagKey.m_203882_(ForgeRegistries.Keys.ITEMS, new ResourceLocation("curios", slot));
    }

    /**
     * orElseThrow fails the test at once if the player has no curios capability, instead of
     * letting a later assertion hit a null.
     */
    static ICuriosItemHandler curios(ServerPlayer player) {
        return player.getCapability(CompatibilityCurio.INVENTORY).resolve().orElseThrow();
    }

    /**
     * The Forge bus returns true when a listener canceled the event, which these tests read as the
     * mod taking over the default behaviour.
     */
    static boolean post(Event event) {
        return MinecraftForge.EVENT_BUS.post(event);
    }

    @Test
    void apiGivesTheCooldownHandlerAndImpregnableItems() {
        // The API must expose the very same instance, not another handler.
        assertSame(CooldownHandler.INSTANCE, TombstoneAPIProps.COOLDOWN_HANDLER);
        IImpregnable diamond = ModItems.impregnated_diamond;
        // Impregnating with an entity id string returns a stack that records the id, and
        // getEntityType reads it back.
        ItemStack stack = diamond.impregnate(new ItemStack(ModItems.impregnated_diamond), "minecraft:cat");
        assertEquals("minecraft:cat", diamond.getEntityType(stack));
        // With a null entity there is nothing to store, so this overload must report false.
        assertFalse(diamond.impregnate(stack, (LivingEntity) null));
    }

    @Test
    void jeiFindsThePluginAndShowsTheCombineAndAnvilPages() {
        // The combine category is expected to be the first one JEI registered.
        IRecipeCategory category = JustEnoughItems.CATEGORIES.categories.get(0);
        assertEquals("tombstone:combine", category.getRecipeType().uid().toString());
        List<Object> combines = JustEnoughItems.RECIPES.recipes.get(category.getRecipeType());
        // Expected combine page count: one leading page (the impregnated diamond checked below),
        // plus the four items' own recipes, plus one page per poppet ingredient tag, plus two per
        // decorative grave; with 3 own recipes, 5 tags and 4 graves that is 1 + 3 + 5 + 8 = 17.
        int own = ModItems.grave_key.getCombineRecipes().size() + ModItems.grave_dust.getCombineRecipes().size() + ModItems.strange_scroll.getCombineRecipes().size() + ModItems.strange_tablet.getCombineRecipes().size();
        assertEquals(1 + own + ModTags.Items.VOODOO_POPPET_INGREDIENT_BY_TYPE.size() + 2 * ModBlocks.DECORATIVE_GRAVES.size(), combines.size());
        IRecipeLayoutBuilder layout = new IRecipeLayoutBuilder();
        // Laying out the first page fills the builder's slots; the third slot, index 2, must show
        // a diamond impregnated with a rabbit.
        category.setRecipe(layout, combines.get(0), null);
        assertEquals("minecraft:rabbit", ModItems.impregnated_diamond.getEntityType((ItemStack) layout.slots.get(2).contents.get(0)));
        // The first anvil page must take exactly one iron ingot on its right side.
        IJeiAnvilRecipe plate = (IJeiAnvilRecipe) JustEnoughItems.RECIPES.recipes.get(RecipeTypes.ANVIL).get(0);
        assertEquals(List.of("minecraft:iron_ingot"), plate.right().stream().map(stack -> RegistryHelper.getRegistryName(stack.m_41720_()).toString()).toList());
        // The second anvil page shows engraving: the output carries the name "Unknown" while the
        // input has no engraved name at all.
        IJeiAnvilRecipe tablet = (IJeiAnvilRecipe) JustEnoughItems.RECIPES.recipes.get(RecipeTypes.ANVIL).get(1);
        assertEquals("Unknown", EngravableHelper.getEngravedName(tablet.outputs().get(0)));
        assertEquals("", EngravableHelper.getEngravedName(tablet.left()));
    }

    @Test
    void jeiTellsSubtypesApartAndListsTheGraveKey() {
        // The subtype interpreters give a plain tablet of home "normal" and a bundle with the
        // boolean "enchant" set "enchanted", so JEI lists these as separate entries.
        assertEquals("normal", JustEnoughItems.SUBTYPES.interpreters.get(ModItems.tablet_of_home).apply(new ItemStack(ModItems.tablet_of_home), null));
        ItemStack bundle = NBTStackHelper.setBoolean(new ItemStack(Items.f_151058_), "enchant", true);
        assertEquals("enchanted", JustEnoughItems.SUBTYPES.interpreters.get(Items.f_151058_).apply(bundle, null));
        // The first ingredient in the runtime ingredient list must be a grave key.
        assertTrue(((ItemStack) JustEnoughItems.RUNTIME.getIngredientManager().ingredients.get(0)).m_150930_(ModItems.grave_key));
    }

    @Test
    void jadeShowsIconInfoAndDateOnPlayerGraves() {
        // Only one block provider is expected, and it is registered for the BlockGrave class.
        IBlockComponentProvider provider = Jade.CLIENT.blockComponents.keySet().iterator().next();
        assertEquals(BlockGrave.class, Jade.CLIENT.blockComponents.get(provider));
        BlockGrave grave = ModBlocks.GRAVES.values().iterator().next();
        BlockEntityPlayerGrave tile = new BlockEntityPlayerGrave(BlockPos.f_121853_, grave.m_49966_());
        // The tag loaded into the tile supplies the owner name and death date the tooltip should
        // show.
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("owner_name", "Alice");
        tag.m_128356_("death_date", 1L);
        tile.m_142466_(tag);
        // The tooltip starts with a "Grave" line; the provider must put an item icon first on the
        // first line and then add the owner name and formatted date as the next two lines.
        ITooltip tooltip = new ITooltip();
        tooltip.add(new TextElement(Component.m_237113_("Grave")));
        provider.appendTooltip(tooltip, new BlockAccessor(grave, tile), null);
        assertInstanceOf(ItemStackElement.class, tooltip.lines.get(0).get(0));
        assertEquals(List.of("Alice", tile.getFormattedDeathDate()), tooltip.lines.subList(1, 3).stream().map(line -> ((TextElement) line.get(0)).text.getString()).toList());
    }

    @Test
    void corpseAndGraveStoneLeaveTheDeathToTheGrave() {
        ServerPlayer player = Game.newPlayer("i10corpse");
        // By default both the corpse and the gravestone death events are canceled so the mod's own
        // grave handles the death.
        assertTrue(post(new PlayerDeathEvent(player)));
        assertTrue(post(new de.maxhenkel.gravestone.corelib.death.PlayerDeathEvent(player)));
        // With handlePlayerDeath off the mod leaves the corpse event alone; the finally block
        // turns it back on for the other tests.
        ConfigTombstone.player_death.handlePlayerDeath.set(false);
        try {
            assertFalse(post(new PlayerDeathEvent(player)));
        } finally {
            ConfigTombstone.player_death.handlePlayerDeath.set(true);
        }
        // A player whose preference denies a grave on death lets the gravestone event go through
        // uncanceled.
        PlayerPreference preference = PlayerPreference.fromClientConfig();
        preference.setDenyGraveOnDeath(true);
        PlayerPreference.set(player, preference);
        assertFalse(post(new de.maxhenkel.gravestone.corelib.death.PlayerDeathEvent(player)));
    }

    @Test
    void cosmeticArmorIsKeptOnDeath() {
        // The cosmetic armor drop event is canceled while keepCosmeticArmor is on, keeping the
        // armor, and passes once it is off.
        assertTrue(post(new CosArmorDeathDrops()));
        ConfigTombstone.compatibility.keepCosmeticArmor.set(false);
        try {
            assertFalse(post(new CosArmorDeathDrops()));
        } finally {
            ConfigTombstone.compatibility.keepCosmeticArmor.set(true);
        }
    }

    @Test
    void firstAidLethalHitIsStoppedByFrostResistance() {
        ServerPlayer player = Game.newPlayer("i10firstaid");
        // A frost damage source with no exhaustion, used against the two damage models built with
        // 4 and 0.
        DamageSource frost = new DamageSource(Holder.m_205709_(new DamageType("frost", DamageScaling.ALWAYS, 0F, DamageEffects.HURT)), null);
        AbstractPlayerDamageModel alive = new AbstractPlayerDamageModel(4F), dead = new AbstractPlayerDamageModel(0F);
        // Without the effect the hit goes through; with frost resistance a hit whose after-damage
        // model is the one built with 0 is canceled, while the same hit with the model built with
        // 4 on both sides is not.
        assertFalse(post(new FirstAidLivingDamageEvent(player, alive, dead, frost)));
        player.m_7292_(new MobEffectInstance(ModEffects.frost_resistance, 1000));
        assertTrue(post(new FirstAidLivingDamageEvent(player, alive, dead, frost)));
        assertFalse(post(new FirstAidLivingDamageEvent(player, alive, alive, frost)));
    }

    @Test
    void curiosGetsTheBundleAndMagicBookSlots() {
        // The curio slots must be exactly bundle then magic_book, in that order, with two bundle
        // slots.
        var slots = curios(Game.newPlayer("i10slots")).getCurios();
        assertEquals(List.of("bundle", "magic_book"), List.copyOf(slots.keySet()));
        assertEquals(2, slots.get("bundle").getSlots());
        // Recording the message count first lets the first message sendIMC adds be found at index
        // sent; with bundle support off that message must be the magic_book slot type.
        int sent = InterModComms.MESSAGES.size();
        ConfigTombstone.compatibility.curioBundleSupport.set(false);
        try {
            CompatibilityCurio.instance.sendIMC();
        } finally {
            ConfigTombstone.compatibility.curioBundleSupport.set(true);
        }
        assertEquals("magic_book", ((SlotTypeMessage) InterModComms.MESSAGES.get(sent).messageSupplier().get()).identifier());
    }

    @Test
    void restoredStacksGoToCurioSlotsBooksByPreferenceNeverTheCursedRing() {
        Item ring = ForgeRegistries.ITEMS.m_7745_(new ResourceLocation("enigmaticlegacy", "cursed_ring"));
        // the other mod's data would give its ring a curio slot
        ForgeRegistries.ITEMS.addToTag(curioTag("bundle"), ring);
        ServerPlayer player = Game.newPlayer("i10equip");
        try {
            ItemStackHandler cursed = handler(ring), bundle = handler(Items.f_151058_), book = handler(ModItems.book_of_recycling);
            // Order matters: the ring stays in its handler, the bundle leaves its handler for the
            // second bundle slot, and the book stays put because the preference is not yet set.
            InventoryHelper.autoequip(player, cursed);
            InventoryHelper.autoequip(player, bundle);
            InventoryHelper.autoequip(player, book);
            assertFalse(cursed.getStackInSlot(0).m_41619_());
            assertTrue(bundle.getStackInSlot(0).m_41619_());
            assertTrue(curios(player).getCurios().get("bundle").getStacks().getStackInSlot(1).m_150930_(Items.f_151058_));
            assertTrue(CompatibilityCurio.instance.getStackInMagicBookSlot(player).m_41619_());
            PlayerPreference preference = PlayerPreference.fromClientConfig();
            preference.setEquipCurioSlotMagicBook(true);
            PlayerPreference.set(player, preference);
            // The same book handler is reused, which works only because the first autoequip left
            // the book in it.
            InventoryHelper.autoequip(player, book);
            assertTrue(CompatibilityCurio.instance.getStackInMagicBookSlot(player).m_150930_(ModItems.book_of_recycling));
        } finally {
            ForgeRegistries.ITEMS.tags.get(curioTag("bundle")).remove(ring);
        }
    }

    @Test
    void aBookOfRepairingRecoveredFromAGraveGoesToTheMagicBookSlot() {
        ServerPlayer player = Game.newPlayer("i15book");
        player.m_6034_(1515, 70, 515);
        PlayerPreference preference = PlayerPreference.fromClientConfig();
        preference.setEquipCurioSlotMagicBook(true);
        PlayerPreference.set(player, preference);
        // The book sits in main inventory slot 3 before the death, so it ends up in the grave
        // rather than already in a curio slot.
        player.m_150109_().f_35974_.set(3, new ItemStack(ModItems.book_of_repairing));
        // kill returns the respawned player, while the grave stands at the position of the old
        // player object.
        ServerPlayer owner = Game.kill(player);
        BlockPos pos = player.m_20183_();
        BlockState grave = owner.m_9236_().m_8055_(pos);
        // Using the grave as its owner must succeed and, with the magic book preference on, place
        // the book in the magic book slot.
        assertEquals(InteractionResult.SUCCESS, grave.m_60734_().m_6227_(grave, owner.m_9236_(), pos, owner, InteractionHand.MAIN_HAND, null));
        assertTrue(CompatibilityCurio.instance.getStackInMagicBookSlot(owner).m_150930_(ModItems.book_of_repairing));
    }

    @Test
    void anItemOfEachPoppetTagAddsItsProtectionAndJeiListsIt() {
        ServerPlayer player = Game.newPlayer("i15poppet");
        // Keeps only the combine pages that accept a voodoo poppet as the base item.
        List<CombineRecipe> pages = JustEnoughItems.RECIPES.recipes.get(JustEnoughItems.CATEGORIES.categories.get(0).getRecipeType()).stream()
            .filter(CombineRecipe.class::isInstance).map(CombineRecipe.class::cast).filter(r -> r.combineOn().test(new ItemStack(ModItems.voodoo_poppet))).toList();
        // For each protection the first item of its ingredient tag must appear on some page
        // producing a poppet with that protection, and applying it to a poppet with a secondary
        // click must put such a poppet into the player's inventory.
        for (PoppetProtections protection : PoppetProtections.values()) {
            ItemStack added = new ItemStack(ForgeRegistries.ITEMS.tags.get(ModTags.Items.VOODOO_POPPET_INGREDIENT_BY_TYPE.get(protection)).get(0));
            assertTrue(pages.stream().anyMatch(r -> r.combined().test(added) && ModItems.voodoo_poppet.hasProtection(r.result().get(), protection)));
            assertTrue(ModItems.voodoo_poppet.m_142305_(new ItemStack(ModItems.voodoo_poppet), added, new Slot(), ClickAction.SECONDARY, player, null));
            assertTrue(player.m_150109_().f_35974_.stream().anyMatch(stack -> ModItems.voodoo_poppet.hasProtection(stack, protection)));
        }
    }

    @Test
    void dragonsGetToolsInTheirClawSlots() {
        // A sword stacking to one, the kind of tool a claw slot takes.
        Item sword = new SwordItem(new Item.Properties().m_41487_(1));
        ServerPlayer dragon = Game.newPlayer("i10dragon");
        DragonStateHandler state = dragon.getCapability(CompatibilityDragonSurvival.DRAGON_STATE).resolve().orElseThrow();
        ItemStackHandler restored = handler(sword);
        // While the player is no dragon the sword stays in the handler; once the dragon flag is
        // set, the same call moves it into claw slot 0.
        InventoryHelper.autoequip(dragon, restored);
        assertFalse(restored.getStackInSlot(0).m_41619_());
        state.dragon = true;
        InventoryHelper.autoequip(dragon, restored);
        assertTrue(restored.getStackInSlot(0).m_41619_());
        assertTrue(state.getClawToolData().getClawsInventory().m_8020_(0).m_150930_(sword));
    }

    @Test
    void aDragonKilledWithAPickaxeRecoversItIntoItsClaw() {
        // An item that reports only the pickaxe dig action, registered as test:pickaxe so it has a
        // registry name.
        Item pickaxe = new Item(new Item.Properties().m_41487_(1)) {
            @Override
            public boolean canPerformAction(ItemStack stack, ToolAction action) {
                return action == ToolActions.PICKAXE_DIG;
            }
        };
        ForgeRegistries.ITEMS.register(new ResourceLocation("test", "pickaxe"), pickaxe);
        ServerPlayer dragon = Game.newPlayer("i20dragon");
        dragon.m_6034_(1900, 70, 500);
        dragon.getCapability(CompatibilityDragonSurvival.DRAGON_STATE).resolve().orElseThrow().dragon = true;
        dragon.m_150109_().f_35974_.set(4, new ItemStack(pickaxe));
        // The respawned player replaces the old reference, since the claw data is checked on the
        // player who opens the grave.
        dragon = Game.kill(dragon);
        GraveTest.use(dragon, GraveTest.grave(dragon));
        DragonStateHandler state = dragon.getCapability(CompatibilityDragonSurvival.DRAGON_STATE).resolve().orElseThrow();
        // The pickaxe must land in claw slot 1, whereas the sword test finds its sword in slot 0.
        assertTrue(state.getClawToolData().getClawsInventory().m_8020_(1).m_150930_(pickaxe));
    }

    @Test
    void druidCraftMonstersAreTamedThroughReflection() {
        ServerPlayer player = Game.newPlayer("i10druid");
        Entity beetle = ForgeRegistries.ENTITY_TYPES.m_7745_(new ResourceLocation("druidcraft", "beetle")).m_20615_(player.m_9236_());
        // init must run on the level before getType can tell that the beetle is a DRUIDCRAFT
        // tameable.
        TameableType.init(player.m_9236_());
        assertSame(TameableType.DRUIDCRAFT, TameableType.getType(beetle));
        TameableType.setTamedBy(player, beetle);
        assertTrue(TameableType.isTamedBy(player, beetle));
    }

    @Test
    void shaderPackIsDetectedThroughIris() {
        assertFalse(CompatibilityOculus.instance.isShaderEnabled());
        // Setting a pack name turns shader detection on; the finally block sets "(off)" again so
        // later tests see no shader.
        Iris.currentPackName = "BSL.zip";
        try {
            assertTrue(CompatibilityOculus.instance.isShaderEnabled());
        } finally {
            Iris.currentPackName = "(off)";
        }
    }

    @Test
    void restorationQuenchesTheThirstOfThirstyPlayers() {
        ServerPlayer thirsty = Game.newPlayer("i10thirsty");
        // Thirst starts at 5, and one application of restoration at amplifier 0 must bring it to
        // 20.
        thirsty.getCapability(CompatibilityToughAsNails.THIRST).resolve().orElseThrow().setThirst(5);
        ModEffects.restoration.m_6742_(thirsty, 0);
        assertEquals(20, thirsty.getCapability(CompatibilityToughAsNails.THIRST).resolve().orElseThrow().thirst);
    }

    @Test
    void twilightBeansComeOneTimeInTen() {
        ServerPlayer player = Game.newPlayer("i10beans");
        Item beans = ForgeRegistries.ITEMS.m_7745_(new ResourceLocation("twilightforest", "magic_beans"));
        // With a one-in-ten chance and one bean per success, 300 calls expect about 30 beans; the
        // open bounds 0 and 100 leave room for chance while still catching a chance of never or
        // almost always.
        for (int i = 0; i < 300; i++) {
            CompatibilityTwilightForest.instance.chanceBeans(player);
        }
        int count = player.m_150109_().f_35974_.stream().filter(stack -> stack.m_150930_(beans)).mapToInt(ItemStack::m_41613_).sum();
        assertTrue(count > 0 && count < 100);
    }
}
