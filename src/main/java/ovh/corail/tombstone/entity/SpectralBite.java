/*
 * Provides a fang projectile that strikes after a delay, hitting living entities for 10 damage and
 * applying a 5-tick effect. With no owner it deals plain magic damage. With an owner it skips the
 * owner itself and spares the owner's allies from the damage, though allies still receive the
 * effect.
 */
package ovh.corail.tombstone.entity;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;

import ovh.corail.tombstone.registry.ModEntities;

public class SpectralBite extends EvokerFangs {

	public SpectralBite(EntityType<? extends SpectralBite> entityType, Level worldIn) {
		super(entityType, worldIn);
	}

	public SpectralBite(Level worldIn, double x, double y, double z, float rotationYaw, int delay, LivingEntity owner) {
		this(ModEntities.spectral_bite, worldIn);
		this.f_36916_ = delay;
		m_36938_(owner);
		// Converts radians to degrees; for example, π/2 × 57.295776 gives 90.
		m_146922_(rotationYaw * 57.295776F);
		m_6034_(x, y, z);
	}

	public SpectralBite(PlayMessages.SpawnEntity ignored, Level worldIn) {
		this(ModEntities.spectral_bite, worldIn);
	}

	public void m_36944_(LivingEntity entity) {
		LivingEntity owner = m_19749_();
		if (entity.m_6084_() && !entity.m_20147_() && entity != owner) {
			if (owner == null) {
				entity.m_6469_(this.m_269291_().m_269425_(), 10F);
			} else {
				if (!owner.m_7307_(entity)) {
					entity.m_6469_(this.m_269291_().m_269104_(this, owner), 10F);
				}
			}
			// Sits outside the ally check, so allied entities are spared the damage but still get
			// this effect.
			entity.m_147207_(new MobEffectInstance(MobEffects.f_19615_, 5), owner);
		}
	}
}
