// Stand-in for net.minecraft.world.level.gameevent.GameEvent: only the members this mod calls.
package net.minecraft.world.level.gameevent;

public class GameEvent {
    public static final GameEvent f_223697_ = new GameEvent();
    public static final GameEvent f_223698_ = new GameEvent();
}
