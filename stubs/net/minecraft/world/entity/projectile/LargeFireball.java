// Stand-in for net.minecraft.world.entity.projectile.LargeFireball: only the members this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

public class LargeFireball extends Projectile {
    private static final EntityType<LargeFireball> TYPE = EntityType.Builder.<LargeFireball>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(1F, 1F).m_20712_("minecraft:fireball");

    /**
     * The explosion power is ignored here; the game keeps it for the blast size.
     */
    public LargeFireball(Level level, LivingEntity shooter, double dx, double dy, double dz, int explosionPower) {
        super(TYPE, level);
        m_5602_(shooter);
        m_20334_(dx, dy, dz);
    }
}
