/*
 * Compares the crafting recipes the compendium shows with the recipes the server has loaded. The
 * result of every server recipe is collected first. A new ClientLevel is then put into Minecraft's
 * f_91073_ while every label's pages are read. The finally block sets that field back to null even
 * when an assertion fails.
 */
package ovh.corail.tombstone.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

import ovh.corail.tombstone.Game;

class CompendiumTest {
    @Test
    void thePagesShowTheShippedRecipeOfEachOfTheirIds() {
        List<ItemStack> shipped = Game.SERVER.m_129783_().m_7465_().m_44051_().stream().map(recipe -> recipe.m_8043_(null)).toList();
        Minecraft.m_91087_().f_91073_ = new ClientLevel(Level.f_46428_);
        try {
            List<ItemStack> shown = Arrays.stream(CompendiumData.CompendiumLabel.values()).flatMap(label -> CompendiumData.getInfo(label).getRecipes().stream())
                .filter(CompendiumData.CompendiumCraftingRecipe.class::isInstance).map(recipe -> recipe.result).toList();
            // Exactly 22 crafting results must be shown, and the two lists must contain each
            // other, so order and repeats are not compared.
            assertEquals(22, shown.size());
            assertTrue(shown.containsAll(shipped) && shipped.containsAll(shown));
        } finally {
            Minecraft.m_91087_().f_91073_ = null;
        }
    }
}
