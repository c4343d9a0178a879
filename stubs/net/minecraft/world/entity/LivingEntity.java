// Stand-in for net.minecraft.world.entity.LivingEntity: only the members this mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int ticksFrozen, airSupply = 300;
    private LivingEntity lastHurtByMob, lastHurtMob;
    private int lastHurtByMobTimestamp, lastHurtMobTimestamp;
    public Player f_20888_;
    public int f_20889_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = EntityAttributeCreationEvent.ATTRIBUTES.get(type);
        health = m_21233_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Expired effects are only removed from the map, with no removal callbacks or events as in
        // the real class.
        new ArrayList<>(activeEffects.values()).stream().filter(effect -> !effect.m_19552_(this, () -> {}) && !m_9236_().f_46443_).forEach(effect -> activeEffects.remove(effect.m_19544_()));
        m_8107_();
    }

    public void m_8107_() {
    }

    /**
     * Writes Health as a string and equipment under Equipment; real saves store Health as a float,
     * with armor and hand items written by Mob.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128359_("Health", Float.toString(health));
        CompoundTag items = new CompoundTag();
        equipment.forEach((slot, stack) -> items.m_128365_(slot.name(), stack.m_41739_(new CompoundTag())));
        tag.m_128365_("Equipment", items);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) {
            m_21153_(Float.parseFloat(tag.m_128461_("Health")));
        }
        CompoundTag items = tag.m_128469_("Equipment");
        items.m_128431_().forEach(slot -> equipment.put(EquipmentSlot.valueOf(slot), ItemStack.m_41712_(items.m_128469_(slot))));
    }

    protected void m_21203_() {
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    public float m_21233_() {
        return attributes == null ? 20F : (float) attributes.m_22245_(Attributes.f_22276_);
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0F, Math.min(health, m_21233_()));
    }

    /**
     * Posts no heal event, unlike Forge's real heal.
     */
    public void m_5634_(float amount) {
        if (health > 0F) {
            m_21153_(health + amount);
        }
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0F;
    }

    /**
     * Takes the raw amount after only the attack event: no armor, absorption, hurt cooldown, hurt
     * or damage events as the real method applies.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source)) || m_20147_() || !m_6084_()) {
            return false;
        }
        if (source.m_7639_() instanceof LivingEntity attacker) {
            m_6703_(attacker);
            attacker.lastHurtMob = this;
            attacker.lastHurtMobTimestamp = attacker.f_19797_;
            if (attacker instanceof Player player) {
                m_6598_(player);
            }
        }
        m_21153_(health - amount);
        if (health <= 0F) {
            m_6667_(source);
        }
        return true;
    }

    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            return;
        }
        // Passes looting 0; the real death path computes looting from the killer.
        m_7472_(source, 0, source.m_7639_() instanceof Player);
    }

    protected void m_7472_(DamageSource source, int looting, boolean hitByPlayer) {
    }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    protected int m_7302_(int air) {
        return air - 1;
    }

    public int m_6062_() {
        return 300;
    }

    public void m_20301_(int air) {
        airSupply = air;
    }

    public boolean m_142079_() {
        return true;
    }

    public int m_146888_() {
        return ticksFrozen;
    }

    public void m_146917_(int ticks) {
        ticksFrozen = ticks;
    }

    public int m_146891_() {
        return 140;
    }

    public boolean m_146890_() {
        return ticksFrozen >= m_146891_();
    }

    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    public int m_21213_() {
        return lastHurtByMobTimestamp;
    }

    public void m_6703_(LivingEntity entity) {
        lastHurtByMob = entity;
        lastHurtByMobTimestamp = f_19797_;
    }

    public void m_6598_(Player player) {
        f_20888_ = player;
        f_20889_ = f_19797_;
    }

    public LivingEntity m_21214_() {
        return lastHurtMob;
    }

    public int m_21215_() {
        return lastHurtMobTimestamp;
    }

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    public boolean m_7307_(Entity other) {
        return false;
    }

    /**
     * Accepts every effect; the real check rejects regeneration and poison on undead and posts an
     * applicable event.
     */
    public boolean m_7301_(MobEffectInstance effect) {
        return true;
    }

    public boolean m_7292_(MobEffectInstance effect) {
        return m_147207_(effect, null);
    }

    /**
     * Replaces any existing instance outright; the real method merges with it, keeping the longer
     * or stronger effect, and posts events.
     */
    public boolean m_147207_(MobEffectInstance effect, Entity source) {
        if (!m_7301_(effect)) {
            return false;
        }
        activeEffects.put(effect.m_19544_(), effect);
        return true;
    }

    public void m_147215_(MobEffectInstance effect, Entity source) {
        activeEffects.put(effect.m_19544_(), effect);
    }

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    public boolean m_21195_(MobEffect effect) {
        return activeEffects.remove(effect) != null;
    }

    public Map<MobEffect, MobEffectInstance> m_21221_() {
        return activeEffects;
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    public ItemStack m_21206_() {
        return m_21120_(InteractionHand.OFF_HAND);
    }

    public void m_6672_(InteractionHand hand) {
        usedHand = hand;
        useItem = m_21120_(hand);
        useItemRemaining = useItem.m_41720_().m_8105_(useItem);
    }

    public InteractionHand m_7655_() {
        return usedHand;
    }

    public ItemStack m_21211_() {
        return useItem;
    }

    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    public int m_21252_() {
        return useItemRemaining;
    }

    public void m_5810_() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    public float m_6121_() {
        return 1F;
    }

    public float m_6100_() {
        return 1F;
    }

    public void m_21190_(InteractionHand hand) {
    }
}
