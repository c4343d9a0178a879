// Stand-in for the game's PlayerList: the players connected to the server.
package net.minecraft.server.players;

import net.minecraft.server.level.ServerPlayer;

import java.util.ArrayList;
import java.util.List;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerPlayer m_11255_(String name) {
        return this.players.stream().filter(player -> player.m_36316_().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public void placeNewPlayer(ServerPlayer player) {
        player.m_284548_().m_7967_(player);
        players.add(player);
    }

    public List<ServerPlayer> m_11314_() {
        return this.players;
    }
}
