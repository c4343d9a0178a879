// Stand-in for net.minecraft.client.gui.screens.inventory.BookViewScreen: only the members this mod calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.resources.ResourceLocation;

public class BookViewScreen {
    public static final ResourceLocation f_98252_ = new ResourceLocation("textures/gui/book.png");
}
