/*
 * Maps entity registry names to one of five taming strategies, each made of a predicate that
 * recognises the entity, an action that binds it to a player, an owner-id lookup and a hook run on
 * capture. init fills the lookup by building one instance of every registered entity type against
 * a level and testing the predicates, and it also records which types count as summonable. All
 * static lookups go through the registry-name string, so they only find types that init has
 * already recorded. setTamedBy, isTamedBy and the random pickers all read from these two
 * collections.
 */
package ovh.corail.tombstone.helper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.horse.AbstractChestedHorse;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.capability.FriendlyAnimalProvider;
import ovh.corail.tombstone.capability.ServantEntityProvider;
import ovh.corail.tombstone.compatibility.CompatibilityDruidCraft;
import ovh.corail.tombstone.config.ConfigTombstone;

public enum TameableType {
    /**
     * init keeps the first constant whose predicate matches, so declaration order decides which
     * strategy applies to an entity that several predicates accept.
     */
    TAMEABLE(TamableAnimal.class::isInstance, (player, entity) -> ((TamableAnimal) entity).m_21828_(player), entity -> ((TamableAnimal) entity).m_21805_(), (entity, tag) -> {}),
    HORSE(AbstractHorse.class::isInstance, (player, entity) -> ((AbstractHorse) entity).m_30637_(player), entity -> ((AbstractHorse) entity).m_21805_(), (entity, tag) -> {
        // Only chested horses are changed on capture, with m_30504_(false); other horses pass
        // through unchanged.
        if (entity instanceof AbstractChestedHorse) {
            ((AbstractChestedHorse) entity).m_30504_(false);
        }
    }),
    /**
     * If the entity lacks the friendly-animal capability, ifPresent skips the whole block and
     * nothing is written.
     */
    FRIENDLY_ANIMAL(Fox.class::isInstance, (player, entity) -> entity.getCapability(FriendlyAnimalProvider.FRIENDLY_ANIMAL_CAPABILITY).ifPresent(cap -> {
        UUID playerUUID = player.m_36316_().getId();
        ((Fox) entity).m_28515_(playerUUID);
        // The same player id goes to the Fox through m_28515_ and to the capability, but ownership
        // is later read back only through EntityHelper.getFriendlyOwnerId.
        cap.setOwnerId(playerUUID);
        cap.setAI((PathfinderMob) entity);
    }), entity -> EntityHelper.getFriendlyOwnerId(entity).orElse(null), (entity, tag) -> {
        // Capture puts ItemStack.f_41583_ into every EquipmentSlot; UNDEAD does the same below.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            entity.m_8061_(slot, ItemStack.f_41583_);
        }
    }),
    /**
     * DRUIDCRAFT leaves detection, taming and owner lookup to the compatibility instance, and on
     * capture it only removes the "OwnerUUID" key from the tag.
     */
    DRUIDCRAFT(CompatibilityDruidCraft.instance::isTameable, CompatibilityDruidCraft.instance::setTameBy, CompatibilityDruidCraft.instance::getOwnerId, (entity, tag) -> tag.m_128473_("OwnerUUID")),
    /**
     * The owner is stored only in the servant capability, so an entity without that capability is
     * left untouched.
     */
    UNDEAD(PrayerHelper::isValidUndead, (player, entity) -> entity.getCapability(ServantEntityProvider.SERVANT_ENTITY_CAPABILITY).ifPresent(cap -> {
        cap.setOwnerId(player.m_36316_().getId());
        cap.setAI((PathfinderMob) entity);
    }), entity -> EntityHelper.getServantOwnerId(entity).orElse(null), (entity, tag) -> {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            entity.m_8061_(slot, ItemStack.f_41583_);
        }
    });

    /**
     * predic is used only by init, while tame, ownerId and onCapture run through setTamedBy,
     * getOwnerId/isTamedBy and onCapture.
     */
    final Predicate<Entity> predic;
    final BiConsumer<Player, Entity> tame;
    final Function<Entity, UUID> ownerId;
    final BiConsumer<Entity, CompoundTag> onCapture;

    TameableType(Predicate<Entity> predic, BiConsumer<Player, Entity> tame, Function<Entity, UUID> ownerId, BiConsumer<Entity, CompoundTag> onCapture) {
        this.predic = predic;
        this.tame = tame;
        this.ownerId = ownerId;
        this.onCapture = onCapture;
    }

    /**
     * Keyed by registry string such as "minecraft:wolf"; both collections stay empty until init
     * runs.
     */
    static final Map<String, TameableType> TAMEABLE_TYPE = new ConcurrentHashMap<>();
    static final Set<String> SUMMONABLE_TYPE = ConcurrentHashMap.newKeySet();

    public static void init(Level level) {
        // Filling happens only while both collections are empty, so later calls with another level
        // do nothing.
        if (TAMEABLE_TYPE.isEmpty() && SUMMONABLE_TYPE.isEmpty()) {
            for (Map.Entry<ResourceKey<EntityType<?>>, EntityType<?>> entry : ForgeRegistries.ENTITY_TYPES.getEntries()) {
                String registryName = entry.getKey().m_135782_().toString();
                try {
                    // Any Throwable thrown while building or testing an entity skips just that
                    // registry entry.
                    Entity entity = entry.getValue().m_20615_(level);
                    if (entity != null) {
                        Arrays.stream(TameableType.values()).filter(t -> t.predic.test(entity)).findFirst().ifPresent(tameable -> TAMEABLE_TYPE.put(registryName, tameable));
                        // A type is summonable only when m_20654_ is true and the built entity is
                        // a Mob, whether or not it is tameable.
                        if (entry.getValue().m_20654_() && entity instanceof Mob) {
                            SUMMONABLE_TYPE.add(registryName);
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public static void setTamedBy(Player player, Entity entity) {
        // An entity whose registry name is not in the map is ignored silently.
        Optional.ofNullable(getType(entity)).ifPresent(t -> t.tame.accept(player, entity));
    }

    public static boolean isTamedBy(LivingEntity owner, Entity entity) {
        // This returns false when the type is unknown or when the owner id is null, because the
        // null owner id empties the Optional before equals is called.
        return Optional.ofNullable(getType(entity)).map(t -> t.getOwnerId(entity)).map(id -> id.equals(owner.m_20148_())).orElse(false);
    }

    @Nullable
    public UUID getOwnerId(Entity entity) {
        return ownerId.apply(entity);
    }

    public void onCapture(Entity entity, CompoundTag tag) {
        onCapture.accept(entity, tag);
    }

    public static boolean isTameable(String entityTypeString) {
        return getType(entityTypeString) != null;
    }

    @Nullable
    public static TameableType getType(@Nullable Entity entity) {
        // The lookup goes through the registry string, so an entity gives null until init has
        // recorded its type.
        return getType(RegistryHelper.getRegistryString(entity));
    }

    @Nullable
    public static TameableType getType(String entityTypeString) {
        return TAMEABLE_TYPE.get(entityTypeString);
    }

    public static String getRandomTameableEntityTypeString() {
        // Types listed in the unhandledTameableEntities config are excluded; if nothing is left,
        // for example before init, "minecraft:cat" is returned.
        return Helper.getRandomInList(TAMEABLE_TYPE.keySet().stream().filter(type -> !Helper.containRL((List) ConfigTombstone.loot.unhandledTameableEntities.get(), type)).collect(Collectors.toList())).orElse("minecraft:cat");
    }

    public static String getRandomSummonableEntityTypeString() {
        return Helper.getRandomInList(SUMMONABLE_TYPE).orElse("minecraft:cat");
    }
}
