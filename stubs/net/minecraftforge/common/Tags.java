// Stand-in for net.minecraftforge.common.Tags: only the members this mod calls.
package net.minecraftforge.common;

import net.minecraft.world.entity.EntityType;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public class Tags {
    public static class Items {
        public static final TagKey<Item> INGOTS_IRON = TagKey.m_203882_(ForgeRegistries.Keys.ITEMS, new ResourceLocation("forge", "ingots/iron"));
        public static final TagKey<Item> DYES = TagKey.m_203882_(ForgeRegistries.Keys.ITEMS, new ResourceLocation("forge", "dyes"));
    }

    public static class EntityTypes {
        public static final TagKey<EntityType<?>> BOSSES = TagKey.m_203882_(ForgeRegistries.Keys.ENTITY_TYPES, new ResourceLocation("forge", "bosses"));
    }
}
