/*
 * Runs tasks a given number of server ticks later. addCallback stores each task with the tick
 * count at which it becomes due. At the end phase of each server tick, onServerTick advances that
 * count, takes out every due task under the class lock, and runs the tasks once the lock is
 * released.
 */
package ovh.corail.tombstone.helper;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Runs tasks later on the server thread, at the end of a server tick.
 */
@Mod.EventBusSubscriber(modid = "tombstone")
public final class CallbackHandler {
    private static final List<Pair<Long, Runnable>> CALLBACKS = new ArrayList<>();
    private static long tickCount = 0;

    // at the end of the next server tick
    public static void addFastCallback(Runnable runnable) {
        addCallback(1, runnable);
    }

    public static synchronized void addCallback(int ticks, Runnable runnable) {
        // A delay below 1 is raised to 1. With tickCount at 5, a delay of 0 gives a due tick of 6,
        // which is reached at the end of the next tick, never in the tick that queued the task.
        CALLBACKS.add(Pair.of(tickCount + Math.max(1, ticks), runnable));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            List<Runnable> due = new ArrayList<>();
            synchronized (CallbackHandler.class) {
                tickCount++;
                CALLBACKS.removeIf(callback -> callback.getLeft() <= tickCount && due.add(callback.getRight()));
            }
            // Tasks run only after removeIf has finished. A task can therefore call addCallback
            // without changing the list while it is being iterated, and the new task waits for a
            // later tick.
            due.forEach(Runnable::run);
        }
    }
}
