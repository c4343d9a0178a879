// Stand-in for net.minecraft.client.gui.screens.inventory.PageButton: only the members this mod calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PageButton extends Button {
    public PageButton(int x, int y, boolean isForward, Button.OnPress onPress, boolean playTurnSound) {
        // Ignores the turn-sound flag; labels are arrows.
        super(x, y, 23, 13, Component.m_237113_(isForward ? ">" : "<"), onPress, narration -> narration.get());
    }
}
