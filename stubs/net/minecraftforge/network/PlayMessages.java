// Stand-in for Forge's PlayMessages: only the entity spawn message given to client entity factories.
package net.minecraftforge.network;

public class PlayMessages {
    public static class SpawnEntity {
    }
}
