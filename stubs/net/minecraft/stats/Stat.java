// Stand-in for the game's Stat: a value counted for a player.
package net.minecraft.stats;

public class Stat<T> {
    Stat() {
    }
}
