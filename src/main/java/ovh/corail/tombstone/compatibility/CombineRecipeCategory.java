/*
 * Describes to the JEI recipe viewer how a CombineRecipe is shown: one row with two input slots
 * and an output slot over a strip of the JEI vanilla GUI texture, plus a changing mouse sprite in
 * the left margin. The constructor builds every drawable once from the given IGuiHelper. JEI then
 * reads the type, title, background and icon, calls setRecipe to place the ingredients, and calls
 * draw to lay the sprite over the background.
 */
package ovh.corail.tombstone.compatibility;

import javax.annotation.ParametersAreNonnullByDefault;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import ovh.corail.tombstone.combine.CombineRecipe;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.item.ItemAdvancement;

@MethodsReturnNonnullByDefault
@ParametersAreNonnullByDefault
public final class CombineRecipeCategory implements IRecipeCategory<CombineRecipe> {

    private static final ResourceLocation RECIPE_GUI_VANILLA = new ResourceLocation("jei", "textures/gui/gui_vanilla.png");
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/gui/toasts.png");

    private final RecipeType<CombineRecipe> recipeType;
    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawable mouseOn;
    private final IDrawable mouseOff;

    CombineRecipeCategory(RecipeType<CombineRecipe> recipeType, IGuiHelper guiHelper) {
        this.recipeType = recipeType;
        // Cuts a 124x18 strip starting at (0,168) and pads it by 20 pixels on the left, giving a
        // 144x18 background whose empty margin holds the mouse sprite.
        background = guiHelper.drawableBuilder(RECIPE_GUI_VANILLA, 0, 168, 124, 18).addPadding(0, 0, 20, 0).build();
        icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, ItemAdvancement.IconType.COMBINATION.getItemStack());
        // Both sprites are 20x20 cuts from the same toasts texture, and draw shows one or the
        // other.
        mouseOn = guiHelper.drawableBuilder(TEXTURE, 234, 20, 20, 20).build();
        mouseOff = guiHelper.drawableBuilder(TEXTURE, 196, 0, 20, 20).build();
    }

    @Override
    public RecipeType<CombineRecipe> getRecipeType() {
        return recipeType;
    }

    @Override
    public Component getTitle() {
        return LangKey.MESSAGE_COMBINE_IN_INVENTORY.getText();
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder recipeLayoutBuilder, CombineRecipe recipe, IFocusGroup focuses) {
        // The first input sits at x=20, just past the left padding; the second input at 69 and the
        // output at 127 follow along the strip, and the output is the single stack from
        // recipe.result().
        recipeLayoutBuilder.addSlot(RecipeIngredientRole.INPUT, 20, 0).addIngredients(recipe.combineOn());
        recipeLayoutBuilder.addSlot(RecipeIngredientRole.INPUT, 69, 0).addIngredients(recipe.combined());
        recipeLayoutBuilder.addSlot(RecipeIngredientRole.OUTPUT, 127, 0).addItemStack(recipe.result().get());
    }

    @Override
    public void draw(CombineRecipe recipe, IRecipeSlotsView iRecipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // The sprite is chosen by TimeHelper.inIntervalBefore with 2000 and 700 on the current
        // system time, so it changes over time and ignores mouseX and mouseY; the two sprites are
        // drawn at different offsets, (-3,-3) and (-1,-3).
        if (TimeHelper.inIntervalBefore(TimeHelper.systemTime(), 2000, 700)) {
            mouseOn.draw(guiGraphics, -3, -3);
        } else {
            mouseOff.draw(guiGraphics, -1, -3);
        }
    }
}
