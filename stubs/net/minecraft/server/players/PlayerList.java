// Stand-in for the game's PlayerList: the players connected to the server.
package net.minecraft.server.players;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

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

    /**
     * Copies only the respawn point, last death location and persisted data, and never checks that
     * the respawn block still stands, unlike the game.
     */
    public ServerPlayer m_11236_(ServerPlayer player, boolean keepAllPlayerData) {
        MinecraftServer server = player.m_20194_();
        ServerLevel respawnLevel = player.m_8961_() == null ? null : server.m_129880_(player.m_8963_());
        ServerLevel level = respawnLevel == null ? server.m_129783_() : respawnLevel;
        BlockPos pos = respawnLevel == null ? level.m_220360_() : player.m_8961_();
        ServerPlayer respawned = new ServerPlayer(server, level, player.m_36316_());
        respawned.respawnPosition = player.respawnPosition;
        respawned.respawnDimension = player.respawnDimension;
        respawned.lastDeathLocation = player.lastDeathLocation;
        if (player.getPersistentData().m_128441_(Player.PERSISTED_NBT_TAG)) {
            respawned.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG));
        }
        respawned.m_6034_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
        player.m_146870_();
        players.set(players.indexOf(player), respawned);
        level.m_7967_(respawned);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, player, !keepAllPlayerData));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(respawned));
        return respawned;
    }

    public List<ServerPlayer> m_11314_() {
        return this.players;
    }
}
