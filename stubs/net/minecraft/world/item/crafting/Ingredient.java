// Stand-in for net.minecraft.world.item.crafting.Ingredient: only the members this mod calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Ingredient implements Predicate<ItemStack> {
    private final Supplier<List<ItemStack>> stacks;

    private Ingredient(Supplier<List<ItemStack>> stacks) {
        this.stacks = stacks;
    }

    public static Ingredient m_43927_(ItemStack... stacks) {
        List<ItemStack> list = Arrays.stream(stacks).filter(s -> !s.m_41619_()).toList();
        return new Ingredient(() -> list);
    }

    public static Ingredient m_43929_(ItemLike... items) {
        return m_43927_(Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new));
    }

    public static Ingredient m_204132_(TagKey<Item> tag) {
        // Reads the tag again on each use, whereas the game caches the resolved items.
        return new Ingredient(() -> ForgeRegistries.ITEMS.tags.getOrDefault(tag, List.of()).stream().map(ItemStack::new).toList());
    }

    public static Ingredient m_43917_(JsonElement json) {
        if (json.isJsonArray()) {
            List<Ingredient> parts = new ArrayList<>();
            json.getAsJsonArray().forEach(e -> parts.add(m_43917_(e)));
            return new Ingredient(() -> parts.stream().flatMap(p -> p.stacks.get().stream()).toList());
        }
        JsonObject object = json.getAsJsonObject();
        if (object.has("tag")) {
            return m_204132_(TagKey.m_203882_(ForgeRegistries.Keys.ITEMS, new ResourceLocation(object.get("tag").getAsString())));
        }
        ResourceLocation id = new ResourceLocation(object.get("item").getAsString());
        // An unknown id throws NullPointerException here, where the game throws
        // JsonSyntaxException.
        return m_43929_(Objects.requireNonNull(ForgeRegistries.ITEMS.getValue(id), () -> "Unknown item '" + id + "'"));
    }

    public static Ingredient m_43940_(FriendlyByteBuf buffer) {
        ItemStack[] stacks = new ItemStack[buffer.m_130242_()];
        Arrays.setAll(stacks, i -> buffer.m_130267_());
        return m_43927_(stacks);
    }

    public void m_43923_(FriendlyByteBuf buffer) {
        List<ItemStack> list = stacks.get();
        buffer.m_130130_(list.size());
        list.forEach(buffer::m_130055_);
    }

    public ItemStack[] m_43908_() {
        return stacks.get().toArray(ItemStack[]::new);
    }

    public boolean m_43947_() {
        return stacks.get().isEmpty();
    }

    @Override
    public boolean test(ItemStack stack) {
        return stacks.get().isEmpty() ? stack.m_41619_() : stacks.get().stream().anyMatch(s -> stack.m_150930_(s.m_41720_()));
    }
}
