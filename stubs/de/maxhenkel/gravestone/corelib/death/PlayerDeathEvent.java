// Stand-in for de.maxhenkel.gravestone.corelib.death.PlayerDeathEvent: only the members this mod calls.
package de.maxhenkel.gravestone.corelib.death;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class PlayerDeathEvent extends Event {
    private final ServerPlayer player;

    public PlayerDeathEvent(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }
}
