// Stand-in for net.minecraft.world.item.ItemCooldowns: the cooldown of each item, as the game time it ends.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

public class ItemCooldowns {
    private final Player player;
    private final Map<Item, Long> ends = new HashMap<>();

    public ItemCooldowns(Player player) {
        this.player = player;
    }

    public boolean m_41519_(Item item) {
        return ends.getOrDefault(item, 0L) > player.m_9236_().m_46467_();
    }

    public void m_41524_(Item item, int ticks) {
        ends.put(item, player.m_9236_().m_46467_() + ticks);
    }
}
