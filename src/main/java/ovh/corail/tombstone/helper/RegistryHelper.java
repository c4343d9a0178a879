/*
 * Converts between game objects and their keys in the Forge registries for enchantments, mob
 * effects, blocks, items and entity types. Each kind has a key lookup that may return null, a
 * reverse lookup by ResourceLocation, and a string form built on the key lookup that turns a
 * missing key into an empty string. findRandom picks one value that matches a predicate from any
 * registry.
 */
package ovh.corail.tombstone.helper;

import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.jetbrains.annotations.Nullable;

public class RegistryHelper {

    // Enchantment

    @Nullable
    public static ResourceLocation getRegistryName(Enchantment enchantment) {
        // Null when the enchantment has no key in the ENCHANTMENTS registry; the other
        // getRegistryName overloads work the same way for their own registries.
        return ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
    }

    @Nullable
    public static Enchantment getEnchantment(ResourceLocation rl) {
        return ForgeRegistries.ENCHANTMENTS.getValue(rl);
    }

    public static String getRegistryString(Enchantment enchantment) {
        // Returns "" rather than null for an unregistered enchantment, so callers can store or
        // compare the result without a null check; the other string overloads follow the same
        // pattern.
        return Optional.ofNullable(getRegistryName(enchantment)).map(ResourceLocation::toString).orElse("");
    }

    // Effect

    @Nullable
    public static ResourceLocation getRegistryName(MobEffect effect) {
        return ForgeRegistries.MOB_EFFECTS.getKey(effect);
    }

    @Nullable
    public static MobEffect getEffect(ResourceLocation rl) {
        return ForgeRegistries.MOB_EFFECTS.getValue(rl);
    }

    public static String getRegistryString(MobEffect effect) {
        return Optional.ofNullable(getRegistryName(effect)).map(ResourceLocation::toString).orElse("");
    }

    // Block

    @Nullable
    public static ResourceLocation getRegistryName(Block block) {
        return ForgeRegistries.BLOCKS.getKey(block);
    }

    @Nullable
    public static Block getBlock(ResourceLocation rl) {
        return ForgeRegistries.BLOCKS.getValue(rl);
    }

    public static String getRegistryString(Block block) {
        return Optional.ofNullable(getRegistryName(block)).map(ResourceLocation::toString).orElse("");
    }

    // Item

    @Nullable
    public static ResourceLocation getRegistryName(Item item) {
        return ForgeRegistries.ITEMS.getKey(item);
    }

    @Nullable
    public static Item getItem(ResourceLocation rl) {
        return ForgeRegistries.ITEMS.getValue(rl);
    }

    public static String getRegistryString(Item item) {
        return Optional.ofNullable(getRegistryName(item)).map(ResourceLocation::toString).orElse("");
    }

    /**
     * Returns false when the item has no key; the predicate only runs on the key of a registered
     * item.
     */
    public static boolean isValid(Item item, Predicate<ResourceLocation> rlPredicate) {
        return Optional.ofNullable(getRegistryName(item)).map(rlPredicate::test).orElse(false);
    }

    // Entity

    @Nullable
    public static ResourceLocation getRegistryName(EntityType<?> entityType) {
        return ForgeRegistries.ENTITY_TYPES.getKey(entityType);
    }

    @Nullable
    public static EntityType<?> getEntity(ResourceLocation rl) {
        return ForgeRegistries.ENTITY_TYPES.getValue(rl);
    }

    public static String getRegistryString(@Nullable Entity entity) {
        // A null entity and an unregistered entity type both give "", since the entity is mapped
        // to its type and passed to the EntityType overload.
        return Optional.ofNullable(entity).map(Entity::m_6095_).map(RegistryHelper::getRegistryString).orElse("");
    }

    public static String getRegistryString(EntityType<?> entityType) {
        return Optional.ofNullable(getRegistryName(entityType)).map(ResourceLocation::toString).orElse("");
    }

    /**
     * Copies every matching registry value into a new list on each call and hands it to
     * Helper.getRandomInList, so the work grows with the registry's size.
     */
    public static <T> Optional<T> findRandom(IForgeRegistry<T> registry, Predicate<T> predicate) {
        return Helper.getRandomInList(registry.getValues().stream().filter(predicate).collect(Collectors.toList()));
    }
}
