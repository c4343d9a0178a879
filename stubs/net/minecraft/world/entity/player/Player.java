// Stand-in for net.minecraft.world.entity.player.Player: only the members this mod calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

public class Player extends LivingEntity {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    private static final EntityType<Player> TYPE = EntityType.Builder.<Player>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("minecraft:player");
    private final Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns(this);
    private final GameProfile profile;
    public final List<Component> messages = new ArrayList<>();
    public final Map<Stat<?>, Integer> stats = new HashMap<>();
    private final FoodData foodData = new FoodData();
    public AbstractContainerMenu f_36096_ = new AbstractContainerMenu(0);
    public MerchantOffers merchantOffers;
    public boolean creative;
    public final Abilities abilities = new Abilities();
    public int totalExperience;
    public FishingHook f_36083_;
    public Optional<GlobalPos> lastDeathLocation = Optional.empty();

    public Player(Level level, GameProfile profile) {
        super(TYPE, level);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    public GameProfile m_36316_() {
        return profile;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(profile.getName());
    }

    public void m_213846_(Component message) {
        messages.add(message);
    }

    public FoodData m_36324_() {
        return foodData;
    }

    public void m_36246_(Stat<?> stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    public void m_7166_(Stat<?> stat) {
        stats.put(stat, 0);
    }

    public void m_6915_() {
        f_36096_ = new AbstractContainerMenu(0);
    }

    public Optional<GlobalPos> m_219759_() {
        return lastDeathLocation;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    /**
     * Spawns the stack at the feet with no throw motion or pickup delay, unlike the game's drop.
     */
    public void m_36176_(ItemStack stack, boolean traceItem) {
        m_9236_().m_7967_(new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack));
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        // The main hand is always main slot 0 here; the game uses the selected hotbar slot.
        return switch (slot) {
            case MAINHAND -> inventory.f_35974_.get(0);
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(0, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return cap == ForgeCapabilities.ITEM_HANDLER ? LazyOptional.of(() -> new ItemStackHandler(inventory.f_35974_)).cast() : super.getCapability(cap, side);
    }

    public void m_7662_(int containerId, MerchantOffers offers, int level, int xp, boolean showProgress, boolean canRestock) {
        merchantOffers = offers;
    }

    public boolean m_7500_() {
        return creative;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    /**
     * Only raises the total; the game's version also updates level and progress.
     */
    public void m_6756_(int experience) {
        totalExperience += experience;
    }

    /**
     * Always deals 1 damage, ignoring the attributes, enchantments and charge that the game's
     * attack uses.
     */
    public void attack(Entity target) {
        float damage = 1F;
        resetAttackStrengthTicker();
        target.m_6469_(m_269291_().m_269333_(this), damage);
    }

    /**
     * Empty here; the game resets the attack charge timer.
     */
    public void resetAttackStrengthTicker() {
    }
}
