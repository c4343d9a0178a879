// Stand-in for net.minecraft.world.entity.projectile.Snowball: only the members this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public class Snowball extends Projectile {
    private static final EntityType<Snowball> TYPE = EntityType.Builder.<Snowball>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("minecraft:snowball");
    public ItemStack item = ItemStack.f_41583_;

    public Snowball(Level level, LivingEntity shooter) {
        super(TYPE, level);
        m_5602_(shooter);
        m_6034_(shooter.m_20185_(), shooter.m_20186_() + 1.5D, shooter.m_20189_());
    }

    public void m_37446_(ItemStack stack) {
        item = stack;
    }

    public ItemStack m_7846_() {
        return item;
    }

    /**
     * Posts the event and always discards, without the game's handling of the entity it hit.
     */
    public void m_6532_(HitResult result) {
        MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this));
        m_146870_();
    }

    /**
     * Ignores roll, inaccuracy and the shooter's own motion, which the game adds.
     */
    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        m_20334_(Math.sin(yaw) * Math.cos(pitch) * velocity, -Math.sin(pitch) * velocity, Math.cos(yaw) * Math.cos(pitch) * velocity);
    }
}
