/*
 * Stores a servant mob's owner UUID and caster type, saves both to NBT, and rebuilds the mob's AI
 * from them. setAI first strips most existing goals and every target goal. It then adds goals to
 * float, follow the owner, stroll, look around, and defend the owner. For any caster type other
 * than NONE it also adds a spell set chosen by that type. The caster type is read only inside
 * setAI, so set it before calling setAI; a later change has no effect until setAI runs again.
 */
package ovh.corail.tombstone.capability;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.api.capability.IServantEntity;
import ovh.corail.tombstone.entity.ai.FollowOwnerGoal;
import ovh.corail.tombstone.entity.ai.OwnerHurtByTargetGoal;
import ovh.corail.tombstone.entity.ai.OwnerHurtTargetGoal;
import ovh.corail.tombstone.entity.ai.spell.BuffOtherSpellGoal;
import ovh.corail.tombstone.entity.ai.spell.CurseSpellGoal;
import ovh.corail.tombstone.entity.ai.spell.FangsSpellGoal;
import ovh.corail.tombstone.entity.ai.spell.FireBallSpellGoal;
import ovh.corail.tombstone.entity.ai.spell.HealSpellGoal;
import ovh.corail.tombstone.entity.ai.spell.ScorchSpellGoal;
import ovh.corail.tombstone.entity.ai.spell.SelfBuffSpellGoal;
import ovh.corail.tombstone.entity.ai.spell.SpellCastingGoal;
import ovh.corail.tombstone.entity.ai.spell.SpellUseGoal;
import ovh.corail.tombstone.entity.ai.spell.ThunderSpellGoal;
import ovh.corail.tombstone.entity.ai.spell.WitherSkullSpellGoal;
import ovh.corail.tombstone.entity.ai.spell.WololoSpellGoal;
import ovh.corail.tombstone.helper.CallbackHandler;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.network.CMessageServant;
import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.registry.ModEffects;

public class ServantEntityImpl implements IServantEntity {
	/**
	 * Null means the servant has no owner; getOwnerId wraps it in an Optional so callers never see
	 * the null.
	 */
	@Nullable
	protected UUID ownerId = null;
	protected CasterType casterType = CasterType.getDefault();

	private static final String CASTER_TYPE = "caster_type";
	private static final String SERVANT_OWNER_ID = "servant_owner_id";

	/**
	 * Ordinals of these constants are what gets saved to NBT and returned by getCasterType, so
	 * reordering or inserting constants changes what stored numbers load as.
	 */
	public enum CasterType {
		NONE, LIGHTNING, DARKNESS, FIRE, FROST, EARTH;

		public static CasterType getDefault() {
			return NONE;
		}

		public static CasterType byId(int id) {
			// Any id outside the constant range falls back to NONE, for example -1 or 7 both give
			// NONE with six constants.
			return id >= 0 && id < values().length ? values()[id] : getDefault();
		}

		public static int getRandomId() {
			// With six constants this is nextInt(5) + 1, a value from 1 to 5, so a random pick
			// never yields NONE at ordinal 0.
			return Helper.RANDOM.nextInt(values().length - 1) + 1;
		}

		public static CasterType getRandom() {
			return CasterType.byId(CasterType.getRandomId());
		}
	}

	@Override
	public Optional<UUID> getOwnerId() {
		return Optional.ofNullable(ownerId);
	}

	@Override
	public void setOwnerId(@Nullable UUID ownerId) {
		this.ownerId = ownerId;
	}

	@Override
	public boolean isSpellCaster() {
		// Compares ordinals, so every type except NONE counts as a spell caster.
		return getCasterType() != CasterType.NONE.ordinal();
	}

	@Override
	public int getCasterType() {
		return casterType.ordinal();
	}

	@Override
	public void setSpellCaster(int casterType) {
		// An out-of-range id is not rejected; byId turns it into NONE, which makes the servant a
		// non-caster.
		this.casterType = CasterType.byId(casterType);
	}

	@Override
	public void setAI(PathfinderMob servant) {
		servant.m_21530_();
		servant.m_21553_(true);
		EntityHelper.resetAttackAction(servant);

		// remove non prioritized goals
		servant.f_21345_.m_262460_(goal -> !(goal instanceof MeleeAttackGoal) && !(goal instanceof RangedAttackGoal) && !(goal instanceof RangedBowAttackGoal) && !(goal instanceof RangedCrossbowAttackGoal) && !(goal instanceof SpellCastingGoal) && !(goal instanceof SpellUseGoal));
		// Unlike the first goal set, which keeps attack and spell goals, this predicate matches
		// every target goal, so all are removed before the targeting goals below are added again.
		servant.f_21346_.m_262460_(g -> true);

		// clear the brain behaviors
		servant.m_6274_().m_147343_();

		for (EquipmentSlot slot : EquipmentSlot.values()) {
			servant.m_21508_(slot);
		}

		// float
		servant.f_21345_.m_25352_(1, new FloatGoal(servant));
		// follow owner
		servant.f_21345_.m_25352_(3, new FollowOwnerGoal(servant, 1d, 10F, 2.5F, false) {
			@Override
			protected Optional<Player> getOwner() {
				return EntityHelper.getServantOwner(this.mob);
			}
		});
		// random stroll
		servant.f_21345_.m_25352_(4, new WaterAvoidingRandomStrollGoal(servant, 1D));
		servant.f_21345_.m_25352_(7, new LookAtPlayerGoal(servant, Player.class, 8F));
		servant.f_21345_.m_25352_(8, new RandomLookAroundGoal(servant));

		// target for enemies
		servant.f_21346_.m_25352_(1, new OwnerHurtByTargetGoal(servant) {
			@Override
			protected Optional<Player> getOwner() {
				// The owner is looked up through EntityHelper from the goal's own mob field, not
				// from this capability's ownerId field.
				return EntityHelper.getServantOwner(this.f_26135_);
			}
		});
		servant.f_21346_.m_25352_(2, new OwnerHurtTargetGoal(servant) {
			@Override
			protected Optional<Player> getOwner() {
				return EntityHelper.getServantOwner(this.f_26135_);
			}
		});
		// Retaliation against whatever hurt the servant is added after the two owner-based target
		// goals.
		servant.f_21346_.m_25352_(3, new HurtByTargetGoal(servant));

		// The removal step above keeps SpellCastingGoal, so on a second setAI call this check
		// finds it and skips the block, which stops the spell goals from being added twice.
		if (isSpellCaster() && servant.f_21345_.m_148105_().stream().noneMatch(p -> p.m_26015_() instanceof SpellCastingGoal)) {
			servant.f_21345_.m_25352_(1, new SpellCastingGoal(servant));
			// Each type gets a self buff and an ally buff lasting 2400 ticks (two minutes at 20
			// ticks per second), then attack spells and a Wololo goal with its own colour; FIRE
			// uses ScorchSpellGoal in place of a curse and FROST uses two curses.
			switch (casterType) {
				case LIGHTNING -> {
					servant.f_21345_.m_25352_(2, new SelfBuffSpellGoal(servant, new MobEffectInstance(ModEffects.lightning_resistance, 2400)));
					servant.f_21345_.m_25352_(3, new BuffOtherSpellGoal(servant, new MobEffectInstance(ModEffects.lightning_resistance, 2400)));
					servant.f_21345_.m_25352_(4, new CurseSpellGoal(servant, new MobEffectInstance(MobEffects.f_19620_, 200)));
					servant.f_21345_.m_25352_(5, new ThunderSpellGoal(servant));
					servant.f_21345_.m_25352_(6, new WololoSpellGoal(servant, DyeColor.BLUE));
				}
				case DARKNESS -> {
					servant.f_21345_.m_25352_(2, new SelfBuffSpellGoal(servant, new MobEffectInstance(ModEffects.unstable_intangibility, 2400)));
					servant.f_21345_.m_25352_(3, new BuffOtherSpellGoal(servant, new MobEffectInstance(ModEffects.unstable_intangibility, 2400)));
					servant.f_21345_.m_25352_(4, new CurseSpellGoal(servant, new MobEffectInstance(MobEffects.f_19615_, 200)));
					servant.f_21345_.m_25352_(5, new WitherSkullSpellGoal(servant));
					servant.f_21345_.m_25352_(6, new WololoSpellGoal(servant, DyeColor.BLACK));
				}
				case EARTH -> {
					// Amplifier 2 is passed as the third argument, applied to both the self buff
					// and the ally buff.
					servant.f_21345_.m_25352_(2, new SelfBuffSpellGoal(servant, new MobEffectInstance(MobEffects.f_19606_, 2400, 2)));
					servant.f_21345_.m_25352_(3, new BuffOtherSpellGoal(servant, new MobEffectInstance(MobEffects.f_19606_, 2400, 2)));
					servant.f_21345_.m_25352_(4, new CurseSpellGoal(servant, new MobEffectInstance(MobEffects.f_19613_, 200)));
					servant.f_21345_.m_25352_(5, new FangsSpellGoal(servant));
					servant.f_21345_.m_25352_(6, new WololoSpellGoal(servant, DyeColor.GREEN));
				}
				case FIRE -> {
					servant.f_21345_.m_25352_(2, new SelfBuffSpellGoal(servant, new MobEffectInstance(MobEffects.f_19607_, 2400, 3)));
					servant.f_21345_.m_25352_(3, new BuffOtherSpellGoal(servant, new MobEffectInstance(MobEffects.f_19607_, 2400, 3)));
					servant.f_21345_.m_25352_(4, new ScorchSpellGoal(servant));
					servant.f_21345_.m_25352_(5, new FireBallSpellGoal(servant));
					servant.f_21345_.m_25352_(6, new WololoSpellGoal(servant, DyeColor.ORANGE));
				}
				case FROST -> {
					servant.f_21345_.m_25352_(2, new SelfBuffSpellGoal(servant, new MobEffectInstance(ModEffects.frost_resistance, 2400)));
					servant.f_21345_.m_25352_(3, new BuffOtherSpellGoal(servant, new MobEffectInstance(ModEffects.frost_resistance, 2400)));
					servant.f_21345_.m_25352_(4, new CurseSpellGoal(servant, new MobEffectInstance(MobEffects.f_19597_, 200)));
					servant.f_21345_.m_25352_(5, new CurseSpellGoal(servant, new MobEffectInstance(ModEffects.frostbite, 200, 2)));
					servant.f_21345_.m_25352_(6, new WololoSpellGoal(servant, DyeColor.WHITE));
				}
				default -> {
				}
			}
			// Healing is added for every caster type after the switch, using the same number 6 as
			// the Wololo goal.
			servant.f_21345_.m_25352_(6, new HealSpellGoal(servant));
		}

		// Targets any Mob that implements Enemy and is not matched by the servant's m_7307_ check;
		// the overridden method returns a fixed 7 for this goal.
		servant.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(servant, Mob.class, 20, true, false, t -> t instanceof Enemy && !servant.m_7307_(t)) {
			@Override
			protected double m_7623_() {
				return 7d;
			}
		});
		// Player targeting is added only when the server exists and its m_129799_ returns true;
		// with no server the orElse gives false and the goal is skipped.
		if (Optional.ofNullable(servant.m_20194_()).map(MinecraftServer::m_129799_).orElse(false)) {
			servant.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(servant, Player.class, 20, true, false, t -> EntityHelper.isValidPlayer(t) && !servant.m_7307_(t)) {
				@Override
				protected double m_7623_() {
					return 5d;
				}
			});
		}
		// The owner message is queued through CallbackHandler rather than sent here, and nothing
		// is sent when the servant has no owner.
		CallbackHandler.addFastCallback(() -> getOwnerId().ifPresent(ownerId -> PacketHandler.sendToAllTrackingPlayers(new CMessageServant(servant.m_19879_(), ownerId, true), servant)));
	}

	@Override
	public CompoundTag serializeNBT() {
		CompoundTag nbt = new CompoundTag();
		// The owner key is written only when an owner is set, so an ownerless servant saves just
		// the caster type.
		if (this.ownerId != null) {
			nbt.m_128362_(SERVANT_OWNER_ID, this.ownerId);
		}
		// Saved as a short ordinal; FIRE, for example, is stored as 3 and read back by byId(3).
		nbt.m_128376_(CASTER_TYPE, (short) this.casterType.ordinal());
		return nbt;
	}

	@Override
	public void deserializeNBT(CompoundTag nbt) {
		// When the key is absent the current ownerId is left as it is rather than reset to null.
		if (nbt.m_128403_(SERVANT_OWNER_ID)) {
			this.ownerId = nbt.m_128342_(SERVANT_OWNER_ID);
		}
		// 2 is the short tag type
		if (nbt.m_128425_(CASTER_TYPE, 2)) {
			// A stored value outside the enum range loads as NONE through byId.
			this.casterType = CasterType.byId(nbt.m_128448_(CASTER_TYPE));
		}
	}
}
