// Stand-in for net.minecraft.network.protocol.game.ClientGamePacketListener: only the members this mod calls.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
