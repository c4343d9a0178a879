// Stand-in for lain.mods.cos.api.event.CosArmorDeathDrops: only the members this mod calls.
package lain.mods.cos.api.event;

import net.minecraftforge.eventbus.api.Event;

public class CosArmorDeathDrops extends Event {
}
