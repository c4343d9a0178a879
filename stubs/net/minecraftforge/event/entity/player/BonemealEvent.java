// Stand-in for Forge's BonemealEvent: posted when a player applies bone meal; a listener cancels it to deny it.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class BonemealEvent extends PlayerEvent {
    public BonemealEvent(Player player) {
        super(player);
    }
}
