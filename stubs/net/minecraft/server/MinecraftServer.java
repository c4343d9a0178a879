// Stand-in for net.minecraft.server.MinecraftServer: only the members this mod calls.
package net.minecraft.server;

import net.minecraft.world.level.storage.LevelResource;

import java.nio.file.Path;

import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootDataManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class MinecraftServer {
    public final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    public final Commands commands = new Commands();
    private final LootDataManager lootData = new LootDataManager();

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return this.levels.get(dimension);
    }

    public boolean m_129799_() {
        return pvp;
    }

    public ServerLevel m_129783_() {
        return this.levels.get(Level.f_46428_);
    }

    public LootDataManager m_278653_() {
        return this.lootData;
    }

    public PlayerList m_6846_() {
        return this.playerList;
    }

    /**
     * The game takes the world folder from its level storage; this stub uses a fixed relative
     * path, world, unless a caller changes the field.
     */
    public Path worldDirectory = Path.of("world");
    public boolean pvp = true;
    public int spawnProtection;

    public Path m_129843_(LevelResource resource) {
        return worldDirectory.resolve(resource.id());
    }
}
