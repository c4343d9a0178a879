// Stand-in for Forge's InterModProcessEvent: the time for each mod to read the messages sent to it.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class InterModProcessEvent extends Event {
}
