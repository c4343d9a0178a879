/*
 * Registers the mod's content with JEI: a combine recipe category, combine recipes gathered from
 * several items plus hand-built ones, two anvil recipes, an extra grave key entry, and subtype
 * interpreters so variants of one item are listed separately. JEI finds the class through
 * @JeiPlugin and calls its registration methods. recipeType links the category made in
 * registerCategories to the recipes added in registerRecipes, so both must use this same instance.
 */
package ovh.corail.tombstone.compatibility;

import com.google.common.collect.ImmutableList;

import java.util.Collections;

import javax.annotation.ParametersAreNonnullByDefault;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.vanilla.IJeiAnvilRecipe;
import mezz.jei.api.recipe.vanilla.IVanillaRecipeFactory;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.Tags;

import ovh.corail.tombstone.block.ItemBlockGrave;
import ovh.corail.tombstone.capability.SoulConsumerProvider;
import ovh.corail.tombstone.combine.CombineRecipe;
import ovh.corail.tombstone.helper.EngravableHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.NBTStackHelper;
import ovh.corail.tombstone.item.ItemGraveMagic;
import ovh.corail.tombstone.registry.ModBlocks;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModTags;

@MethodsReturnNonnullByDefault
@ParametersAreNonnullByDefault
@JeiPlugin
public final class IntegrationJEI implements IModPlugin {
    private static final ResourceLocation JEI_INTEGRATION_RL = new ResourceLocation("tombstone", "jei_integration");

    private final RecipeType<CombineRecipe> recipeType = RecipeType.create("tombstone", "combine", CombineRecipe.class);

    @Override
    public ResourceLocation getPluginUid() {
        return JEI_INTEGRATION_RL;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registry) {
        registry.addRecipeCategories(new CombineRecipeCategory(recipeType, registry.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
        // Adds one plain grave key stack to JEI's ingredient list once the runtime is available.
        jeiRuntime.getIngredientManager().addIngredientsAtRuntime(VanillaTypes.ITEM_STACK, Collections.singletonList(new ItemStack(ModItems.grave_key)));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        ImmutableList.Builder<CombineRecipe> combineBuilder = ImmutableList.builder();
        // Hand-built recipe: impregnated_diamond plus a bone needle impregnated with
        // "minecraft:rabbit" yields an impregnated diamond carrying that same value. The output is
        // given as a lambda, so a new stack is built each time it is called.
        combineBuilder.add(new CombineRecipe(
                Ingredient.m_43929_(ModItems.impregnated_diamond),
                Ingredient.m_43927_(ModItems.bone_needle.impregnate(new ItemStack(ModItems.bone_needle), "minecraft:rabbit")),
                () -> ModItems.bone_needle.impregnate(new ItemStack(ModItems.impregnated_diamond), "minecraft:rabbit")
        ));
        // Each of these four items supplies its own list of combine recipes, appended in this
        // order.
        ModItems.grave_key.getCombineRecipes().forEach(combineBuilder::add);
        ModItems.grave_dust.getCombineRecipes().forEach(combineBuilder::add);
        ModItems.strange_scroll.getCombineRecipes().forEach(combineBuilder::add);
        ModItems.strange_tablet.getCombineRecipes().forEach(combineBuilder::add);
        // One recipe per voodoo poppet protection type: a plain poppet plus the ingredient built
        // from that entry's value gives a poppet with that key's protection added.
        ModTags.Items.VOODOO_POPPET_INGREDIENT_BY_TYPE.forEach((key, value) -> combineBuilder.add(new CombineRecipe(
                Ingredient.m_43927_(new ItemStack(ModItems.voodoo_poppet)),
                Ingredient.m_204132_(value),
                () -> ModItems.voodoo_poppet.addProtection(new ItemStack(ModItems.voodoo_poppet), key)
        )));
        // Each decorative grave gets two recipes with a grave plate engraved "Unknown": one for
        // the grave item itself, and one for its variant with model texture 1.
        ModBlocks.DECORATIVE_GRAVES.values().forEach(decorativeGrave -> {
            combineBuilder.add(new CombineRecipe(
                    Ingredient.m_43929_(decorativeGrave),
                    Ingredient.m_43927_(EngravableHelper.setEngravedName(new ItemStack(ModItems.grave_plate), "Unknown")),
                    () -> EngravableHelper.setEngravedName(new ItemStack(decorativeGrave), "Unknown")
            ));
            // Model texture 1 is set once per grave on a new stack. The same stack is the first
            // ingredient of the second recipe and the source of its output.
            ItemStack whiteGrave = ItemBlockGrave.setModelTexture(new ItemStack(decorativeGrave), 1);
            combineBuilder.add(new CombineRecipe(
                    Ingredient.m_43927_(whiteGrave),
                    Ingredient.m_43927_(EngravableHelper.setEngravedName(new ItemStack(ModItems.grave_plate), "Unknown")),
                    () -> EngravableHelper.setEngravedName(whiteGrave.m_41777_(), "Unknown")
            ));
        });
        // All combine recipes are registered under recipeType, which makes the combine category
        // show them.
        registration.addRecipes(recipeType, combineBuilder.build());

        // Anvil recipes: a grave plate with any stack from Helper.getStacks for
        // Tags.Items.INGOTS_IRON gives a plate engraved "Unknown". An assistance tablet with grave
        // dust gives that tablet engraved "Unknown".
        ImmutableList.Builder<IJeiAnvilRecipe> builder = ImmutableList.builder();
        IVanillaRecipeFactory factory = registration.getVanillaRecipeFactory();
        builder.add(factory.createAnvilRecipe(new ItemStack(ModItems.grave_plate), Helper.getStacks(Tags.Items.INGOTS_IRON), Collections.singletonList(EngravableHelper.setEngravedName(new ItemStack(ModItems.grave_plate), "Unknown"))));
        // The tablet's "enchant" boolean is set to true before it serves as the left input and as
        // the base of the engraved output.
        ItemStack tablet = NBTStackHelper.setBoolean(new ItemStack(ModItems.tablet_of_assistance), "enchant", true);
        builder.add(factory.createAnvilRecipe(tablet, Collections.singletonList(new ItemStack(ModItems.grave_dust)), Collections.singletonList(EngravableHelper.setEngravedName(tablet.m_41777_(), "Unknown"))));
        registration.addRecipes(RecipeTypes.ANVIL, builder.build());
    }

    /**
     * Each interpreter returns a string key, and JEI lists stacks with different keys as separate
     * entries. Buff scrolls cast the stack's item to ItemGraveMagic. The last interpreter reads
     * the soul consumer capability and treats a missing capability as "normal".
     */
    @Override
    public void registerItemSubtypes(ISubtypeRegistration registration) {
        // decorative graves
        for (Block block : ModBlocks.DECORATIVE_GRAVES.values()) {
            // A decorative grave's key is its model texture number as text, so each texture value
            // gets its own entry.
            registration.registerSubtypeInterpreter(VanillaTypes.ITEM_STACK, block.m_5456_(), (stack, ctx) -> String.valueOf(ItemBlockGrave.getModelTexture(stack)));
        }
        // tablets
        registration.registerSubtypeInterpreter(VanillaTypes.ITEM_STACK, ModItems.tablet_of_home, (stack, ctx) -> ModItems.tablet_of_home.isAncient(stack) ? "ancient" : "normal");
        // Like tablet_of_home, each tablet maps to "ancient" or "normal" through its own
        // isAncient.
        registration.registerSubtypeInterpreter(VanillaTypes.ITEM_STACK, ModItems.tablet_of_recall, (stack, ctx) -> ModItems.tablet_of_recall.isAncient(stack) ? "ancient" : "normal");
        registration.registerSubtypeInterpreter(VanillaTypes.ITEM_STACK, ModItems.tablet_of_assistance, (stack, ctx) -> ModItems.tablet_of_assistance.isAncient(stack) ? "ancient" : "normal");
        registration.registerSubtypeInterpreter(VanillaTypes.ITEM_STACK, ModItems.tablet_of_cupidity, (stack, ctx) -> ModItems.tablet_of_cupidity.isAncient(stack) ? "ancient" : "normal");
        //scroll of buffs
        ModItems.scroll_buff.values().forEach(scroll -> registration.registerSubtypeInterpreter(VanillaTypes.ITEM_STACK, scroll, (stack, ctx) -> ((ItemGraveMagic) stack.m_41720_()).isAncient(stack) ? "ancient" : "normal"));
        // grave_key
        registration.registerSubtypeInterpreter(VanillaTypes.ITEM_STACK, ModItems.grave_key, (stack, ctx) -> ModItems.grave_key.isEnchanted(stack) ? "enchanted" : "normal");
        // item enchantable through the soul consumer capability
        registration.registerSubtypeInterpreter(VanillaTypes.ITEM_STACK, Items.f_151058_, (stack, ctx) -> stack.getCapability(SoulConsumerProvider.CAP_SOUL_CONSUMER).map(c -> c.isEnchanted(stack)).orElse(false) ? "enchanted" : "normal");
    }
}
