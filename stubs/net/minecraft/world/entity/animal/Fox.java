// Stand-in for net.minecraft.world.entity.animal.Fox: only the members this mod calls.
package net.minecraft.world.entity.animal;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Fox extends PathfinderMob {
    private final List<UUID> trustedUUIDs = new ArrayList<>();

    public Fox(EntityType<? extends Fox> type, Level level) {
        super(type, level);
    }

    /**
     * Unbounded list; the game keeps only two trusted slots.
     */
    public void m_28515_(UUID uuid) {
        trustedUUIDs.add(uuid);
    }
}
