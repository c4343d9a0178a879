// Stand-in for Forge's ForgeRegistries: the game's registries, created in the order the loader fills them.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Holds eleven registries, fewer than Forge offers, typed as the stub Registry rather than Forge's
 * IForgeRegistry.
 */
public class ForgeRegistries {
    public static final Registry<Block> BLOCKS = new Registry<>(Keys.BLOCKS);
    public static final Registry<Item> ITEMS = new Registry<>(Keys.ITEMS);
    public static final Registry<MobEffect> MOB_EFFECTS = new Registry<>(Keys.MOB_EFFECTS);
    public static final Registry<SoundEvent> SOUND_EVENTS = new Registry<>(Keys.SOUND_EVENTS);
    public static final Registry<Potion> POTIONS = new Registry<>(Keys.POTIONS);
    public static final Registry<Enchantment> ENCHANTMENTS = new Registry<>(Keys.ENCHANTMENTS);
    public static final Registry<EntityType<?>> ENTITY_TYPES = new Registry<>(Keys.ENTITY_TYPES);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = new Registry<>(Keys.BLOCK_ENTITY_TYPES);
    public static final Registry<ParticleType<?>> PARTICLE_TYPES = new Registry<>(Keys.PARTICLE_TYPES);
    public static final Registry<PaintingVariant> PAINTING_VARIANTS = new Registry<>(Keys.PAINTING_VARIANTS);
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZERS = new Registry<>(Keys.RECIPE_SERIALIZERS);

    static {
        Registry.of(Registries.f_257015_);
        Registry.of(Registries.f_268580_);
        Registry.of(Registries.f_279569_);
        Registry.of(Registries.f_256944_);
        Registry.of(Registries.f_256952_);
    }

    public static class Keys {
        public static final ResourceKey<Registry<Block>> BLOCKS = key("block");
        public static final ResourceKey<Registry<Item>> ITEMS = key("item");
        public static final ResourceKey<Registry<MobEffect>> MOB_EFFECTS = key("mob_effect");
        public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENTS = key("sound_event");
        public static final ResourceKey<Registry<Potion>> POTIONS = key("potion");
        public static final ResourceKey<Registry<Enchantment>> ENCHANTMENTS = key("enchantment");
        public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPES = key("entity_type");
        public static final ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPES = key("block_entity_type");
        public static final ResourceKey<Registry<ParticleType<?>>> PARTICLE_TYPES = key("particle_type");
        public static final ResourceKey<Registry<PaintingVariant>> PAINTING_VARIANTS = key("painting_variant");
        public static final ResourceKey<Registry<RecipeSerializer<?>>> RECIPE_SERIALIZERS = key("recipe_serializer");

        private static <T> ResourceKey<Registry<T>> key(String name) {
            return ResourceKey.m_135788_(new ResourceLocation(name));
        }
    }
}
