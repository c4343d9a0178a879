/*
 * Defines a merchant-based guardian mob that fights enemies selected by EntityHelper, casts curse
 * spells and keeps returning to a home GlobalPos it records lazily from its own position. It
 * spawns with fixed enchanted netherite-style gear, refuses harmful effects, heals slowly on the
 * server and drops nothing. The home position is saved under "home_position" and restored on load.
 * The allowGraveGardian config flag decides whether it stays persistent or may despawn like an
 * ordinary mob.
 */
package ovh.corail.tombstone.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.armortrim.ArmorTrim;
import net.minecraft.world.item.armortrim.TrimMaterial;
import net.minecraft.world.item.armortrim.TrimMaterials;
import net.minecraft.world.item.armortrim.TrimPattern;
import net.minecraft.world.item.armortrim.TrimPatterns;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.network.PlayMessages;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.entity.ai.StayNearHome;
import ovh.corail.tombstone.entity.ai.spell.CurseSpellGoal;
import ovh.corail.tombstone.entity.ai.spell.SpellCastingGoal;
import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.helper.NBTStackHelper;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModEnchantments;
import ovh.corail.tombstone.registry.ModEntities;

@SuppressWarnings("EntityConstructor")
public final class GraveGuardian extends AbstractMerchant implements RangedAttackMob {
	/**
	 * Stays null until getHomePos first runs or a saved non-origin location is read; while null,
	 * nothing is written to the save tag.
	 */
	@Nullable
	private GlobalPos homePos = null;

	public GraveGuardian(EntityType<? extends GraveGuardian> entityType, Level level) {
		super(entityType, level);
		this.m_274367_(1f);
		this.m_21553_(false);
	}

	public GraveGuardian(PlayMessages.SpawnEntity ignored, Level level) {
		this(ModEntities.grave_guardian, level);
	}

	public static AttributeSupplier createAttributes() {
		return Monster.m_33035_()
				.m_22268_(Attributes.f_22277_, 30d)
				.m_22268_(Attributes.f_22276_, 100D)
				.m_22268_(Attributes.f_22279_, 0.3D)
				.m_22268_(ForgeMod.SWIM_SPEED.get(), 0.3D)
				.m_22268_(Attributes.f_22278_, 1D)
				.m_22268_(Attributes.f_22281_, 15.0D)
				.m_22268_(Attributes.f_22284_, 2D)
				.m_22268_(Attributes.f_22285_, 1D)
				.m_22265_();
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Lower priority numbers win, so floating (0) outranks spell casting (1) and melee (2);
		// priorities 3 and 4 each hold both a movement goal and a curse spell.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1D, true));
		this.f_21345_.m_25352_(3, new MoveTowardsTargetGoal(this, 0.9D, 32f));
		this.f_21345_.m_25352_(4, new StayNearHome<>(this, GraveGuardian::getHomePos, GraveGuardian::resetHomePos, 0.8D));
		this.f_21345_.m_25352_(1, new SpellCastingGoal(this));
		// Each curse applies a 200-tick effect at amplifier 5, which is level 6.
		this.f_21345_.m_25352_(3, new CurseSpellGoal(this, new MobEffectInstance(ModEffects.frostbite, 200, 5)));
		this.f_21345_.m_25352_(4, new CurseSpellGoal(this, new MobEffectInstance(MobEffects.f_216964_, 200, 5)));
		// Retaliation against an attacker is chosen before the nearest Mob that
		// EntityHelper::isEnemy accepts; the 10 gives each tick a 1-in-10 chance to search.
		this.f_21346_.m_25352_(2, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Mob.class, 10, true, true, EntityHelper::isEnemy));
	}

	@Override
	public float m_5610_(BlockPos pos, LevelReader levelReader) {
		// Pathfinding prefers blocks in this tag with weight 5; every other block scores 0.
		return levelReader.m_8055_(pos).m_204336_(BlockTags.f_13080_) ? 5F : 0F;
	}

	/**
	 * Lazily falls back to the current spot, so callers such as StayNearHome never receive null.
	 */
	public GlobalPos getHomePos() {
		if (this.homePos == null) {
			resetHomePos();
		}
		return this.homePos;
	}

	public void resetHomePos() {
		// Overwrites any earlier home with the current dimension and block position; StayNearHome
		// uses this as its reset callback.
		this.homePos = GlobalPos.m_122643_(m_9236_().m_46472_(), m_20183_());
	}

	@Override
	public void m_6043_() {
		// When the flag is on, the inherited despawn check is skipped, and the two overrides below
		// also keep the mob persistent.
		if (!ConfigTombstone.decorative_grave.allowGraveGardian.get()) {
			super.m_6043_();
		}
	}

	@Override
	public boolean m_21532_() {
		return ConfigTombstone.decorative_grave.allowGraveGardian.get();
	}

	@Override
	public boolean m_6785_(double dist) {
		return !ConfigTombstone.decorative_grave.allowGraveGardian.get();
	}

	@Override
	public boolean m_6072_() {
		return false;
	}

	@Override
	public boolean m_6573_(Player player) {
		return false;
	}

	@Override
	public boolean m_142079_() {
		return false;
	}

	@Override
	public void m_6504_(LivingEntity target, float range) {
		// no ranged attack
	}

	// sound stuff
	@Override
	public SoundSource m_5720_() {
		return SoundSource.NEUTRAL;
	}

	@Override
	protected SoundEvent m_7515_() {
		return SoundEvents.f_12451_;
	}

	@Override
	protected SoundEvent m_7975_(DamageSource damageSource) {
		return SoundEvents.f_12453_;
	}

	@Override
	protected SoundEvent m_5592_() {
		return SoundEvents.f_12452_;
	}

	@Override
	protected void m_7355_(BlockPos pos, BlockState block) {
		m_5496_(SoundEvents.f_12454_, 0.15F, 1F);
	}

	@Override
	public int m_8100_() {
		return 200;
	}

	@Override
	public boolean m_142535_(float distance, float damageMultiplier, DamageSource damageSource) {
		return false;
	}

	@Override
	protected int m_7302_(int air) {
		// Hands back the air supply unchanged, so the mob never runs out of air.
		return air;
	}

	@Override
	protected void m_7472_(DamageSource damageSource, int pierceLevel, boolean playerHit) {
		// no drops
	}

	@Nullable
	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor accessor, DifficultyInstance instance, MobSpawnType spawnType, @Nullable SpawnGroupData groupData, @Nullable CompoundTag compound) {
		// Equips from the shared Helper.RANDOM_SOURCE and returns groupData as given, skipping the
		// inherited spawn setup.
		this.m_213945_(Helper.RANDOM_SOURCE, instance);
		return groupData;
	}

	@Override
	protected void m_213945_(RandomSource randomSource, DifficultyInstance instance) {
		ItemStack weapon = new ItemStack(Items.f_42393_);
		Map<Enchantment, Integer> enchants = new HashMap<>();
		// The weapon gets three enchantments at level 5.
		enchants.put(ModEnchantments.magic_siphon, 5);
		enchants.put(ModEnchantments.plague_bringer, 5);
		enchants.put(Enchantments.f_44986_, 5);
		EnchantmentHelper.m_44865_(enchants, weapon);
		this.m_8061_(EquipmentSlot.MAINHAND, weapon);
		enchants = new HashMap<>();
		enchants.put(ModEnchantments.blessing, 5);
		enchants.put(Enchantments.f_44986_, 5);
		ItemStack helmet = new ItemStack(Items.f_42480_);
		// The chestplate carries a trim only when TimeHelper reports a date around Halloween.
		ItemStack chestplate = TimeHelper.isDateAroundHalloween() ? withTrimArmor(new ItemStack(Items.f_42481_)) : new ItemStack(Items.f_42481_);
		ItemStack leggings = new ItemStack(Items.f_42482_);
		EnchantmentHelper.m_44865_(enchants, helmet);
		EnchantmentHelper.m_44865_(enchants, chestplate);
		EnchantmentHelper.m_44865_(enchants, leggings);
		this.m_8061_(EquipmentSlot.HEAD, helmet);
		this.m_8061_(EquipmentSlot.CHEST, chestplate);
		this.m_8061_(EquipmentSlot.LEGS, leggings);
		ItemStack boots = new ItemStack(Items.f_42483_);
		// Boots reuse the armour map after this entry is added, so they carry three enchantments
		// at levels 5, 5 and 3, while helmet, chestplate and leggings carry two.
		enchants.put(Enchantments.f_44976_, 3);
		EnchantmentHelper.m_44865_(enchants, boots);
		this.m_8061_(EquipmentSlot.FEET, boots);
	}

	private ItemStack withTrimArmor(ItemStack itemStack) {
		RegistryAccess registryAccess = m_9236_().m_9598_();
		// Material and pattern are resolved from the level's registries by their template items;
		// if either lookup is empty, the stack is returned untrimmed.
		Optional<Holder.Reference<TrimMaterial>> trimMaterial = TrimMaterials.m_266539_(registryAccess, new ItemStack(Items.f_42417_));
		Optional<Holder.Reference<TrimPattern>> trimPattern = TrimPatterns.m_266468_(registryAccess, new ItemStack(Items.f_276537_));
		if (trimMaterial.isPresent() && trimPattern.isPresent()) {
			ArmorTrim armorTrim = new ArmorTrim(trimMaterial.get(), trimPattern.get());
			ArmorTrim.m_266570_(registryAccess, itemStack, armorTrim);
		}
		return itemStack;
	}

	// effects stuff
	@Override
	public boolean m_7301_(MobEffectInstance effectInstance) {
		// An effect is accepted only if the inherited check passes and EffectHelper does not mark
		// it harmful.
		return super.m_7301_(effectInstance) && !EffectHelper.isHarmful(effectInstance.m_19544_());
	}

	// heal stuff
	@Override
	public void m_8119_() {
		super.m_8119_();
		// Runs on the server only, while alive; each interval reported by TimeHelper.atInterval
		// for 100 ticks restores 1 health, so four intervals restore 4.
		if (!m_9236_().m_5776_() && m_6084_() && TimeHelper.atInterval(m_9236_(), 100)) {
			this.m_5634_(1F);
		}
	}

	// nbt stuff
	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		if (this.homePos != null) {
			NBTStackHelper.setLocation(tag, "home_position", new Location(this.homePos));
		}
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		if (tag.m_128441_("home_position")) {
			Location loc = NBTStackHelper.getLocation(tag, "home_position");
			// An origin location is ignored, which leaves homePos null so getHomePos later resets
			// it to wherever the mob then stands.
			if (!loc.isOrigin()) {
				this.homePos = loc.asGlobalPos();
			}
		}
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21641_;
	}

	// props
	@Override
	protected boolean m_6125_() {
		return false;
	}

	@Override
	public void m_8107_() {
		m_21203_();
		super.m_8107_();
	}
}
