// Stand-in for net.minecraft.server.level.ServerPlayer: only the members this mod calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import java.util.List;
import java.util.Optional;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    public BlockPos respawnPosition;
    public ResourceKey<Level> respawnDimension = Level.f_46428_;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    @Override
    public MinecraftServer m_20194_() {
        return server;
    }

    public BlockPos m_8961_() {
        return respawnPosition;
    }

    public ResourceKey<Level> m_8963_() {
        return respawnDimension;
    }

    public PlayerAdvancements m_8960_() {
        return advancements;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Drops every stack and respawns at once through the player list; in the game the player
        // waits for the client's respawn request, and keepInventory can keep items.
        if (!MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            lastDeathLocation = Optional.of(GlobalPos.m_122643_(m_9236_().m_46472_(), m_20183_()));
            for (NonNullList<ItemStack> stacks : List.of(m_150109_().f_35974_, m_150109_().f_35975_, m_150109_().f_35976_)) {
                for (int slot = 0; slot < stacks.size(); slot++) {
                    if (!stacks.get(slot).m_41619_()) {
                        m_36176_(stacks.set(slot, ItemStack.f_41583_), true);
                    }
                }
            }
            server.m_6846_().m_11236_(this, false);
        }
    }

    public boolean mayInteract(Level level, BlockPos pos) {
        // Measures from x and z zero and exempts no operator; the dedicated server measures from
        // the world spawn.
        return server.spawnProtection <= 0 || Math.max(Math.abs(pos.m_123341_()), Math.abs(pos.m_123343_())) > server.spawnProtection;
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (m_9236_() != level) {
            changeDimension(level, new ITeleporter() {});
        }
        m_7678_(x, y, z, yRot, xRot);
    }
}
