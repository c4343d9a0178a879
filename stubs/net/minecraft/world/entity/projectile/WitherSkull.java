// Stand-in for net.minecraft.world.entity.projectile.WitherSkull: only the members this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

public class WitherSkull extends Projectile {
    private static final EntityType<WitherSkull> TYPE = EntityType.Builder.<WitherSkull>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.3125F, 0.3125F).m_20712_("minecraft:wither_skull");

    /**
     * Uses the offsets as motion; the game normalises them into a steady acceleration.
     */
    public WitherSkull(Level level, LivingEntity shooter, double dx, double dy, double dz) {
        super(TYPE, level);
        m_5602_(shooter);
        m_20334_(dx, dy, dz);
    }
}
