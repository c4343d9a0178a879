/*
 * Turns a landed smoke ball into a cloud entity at its impact point.
 */
package ovh.corail.tombstone.event;

import net.minecraft.world.entity.projectile.Snowball;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ovh.corail.tombstone.entity.Cloud;
import ovh.corail.tombstone.registry.ModEntities;
import ovh.corail.tombstone.registry.ModItems;

@Mod.EventBusSubscriber(modid = "tombstone")
public final class GameEventHandler {
    private GameEventHandler() {
    }

    /**
     * A thrown smoke ball leaves a cloud of its colour where it lands.
     */
    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        // Only snowballs carrying the smoke ball item count, and the client-side test keeps the
        // cloud to a single spawn on the server.
        if (event.getProjectile() instanceof Snowball snowball && !snowball.m_9236_().m_5776_() && snowball.m_7846_().m_150930_(ModItems.smoke_ball)) {
            Cloud cloud = new Cloud(ModEntities.cloud, snowball.m_9236_());
            // The cloud is placed at the snowball's coordinates at the moment of impact.
            cloud.m_6034_(snowball.m_20185_(), snowball.m_20186_(), snowball.m_20189_());
            // The colour is read with tint index 0 of the thrown stack.
            cloud.setColor(ModItems.smoke_ball.getColor(snowball.m_7846_(), 0));
            snowball.m_9236_().m_7967_(cloud);
        }
    }
}
