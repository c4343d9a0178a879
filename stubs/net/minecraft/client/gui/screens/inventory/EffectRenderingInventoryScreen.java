// Stand-in for net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen: only the members this mod calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class EffectRenderingInventoryScreen<T> extends Screen {
    protected EffectRenderingInventoryScreen(Component title) {
        super(title);
    }
}
