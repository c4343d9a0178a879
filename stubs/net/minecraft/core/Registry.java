// Stand-in for the game's Registry: a map of ids to entries with their tags, filled by the loader's RegisterEvent.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.IForgeRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class Registry<T> implements IForgeRegistry<T>, Iterable<T> {
    public static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new LinkedHashMap<>();
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();
    public final Map<TagKey<T>, List<T>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
        REGISTRIES.put(key, this);
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> of(ResourceKey<? extends Registry<T>> key) {
        Registry<T> registry = (Registry<T>) REGISTRIES.get(key);
        return registry != null ? registry : new Registry<>(key);
    }

    public ResourceKey<? extends Registry<T>> key() {
        return this.key;
    }

    public void register(ResourceLocation id, T value) {
        this.entries.put(id, value);
        this.ids.put(value, id);
    }

    public void addToTag(TagKey<T> tag, T value) {
        this.tags.computeIfAbsent(tag, k -> new ArrayList<>()).add(value);
    }

    public T m_7745_(ResourceLocation id) {
        return this.entries.get(id);
    }

    public ResourceLocation m_7981_(T value) {
        return this.ids.get(value);
    }

    public Iterable<Holder<T>> m_206058_(TagKey<T> tag) {
        return this.tags.getOrDefault(tag, List.of()).stream().map(Holder::m_205709_).toList();
    }

    public Optional<HolderSet.Named<T>> m_203431_(TagKey<T> tag) {
        return Optional.ofNullable(this.tags.get(tag)).map(list -> new HolderSet.Named<>(list.stream().map(Holder::m_205709_).toList()));
    }

    /**
     * An id that is not registered throws NullPointerException here, while the game's
     * getHolderOrThrow throws IllegalStateException for a missing key.
     */
    public Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        return new Holder.Reference<>(key, java.util.Objects.requireNonNull(this.entries.get(key.m_135782_()), key::toString));
    }

    public Optional<Holder<T>> m_203636_(ResourceKey<T> key) {
        return Optional.ofNullable(this.entries.get(key.m_135782_())).map(Holder::m_205709_);
    }

    @Override
    public T getValue(ResourceLocation id) {
        return this.entries.get(id);
    }

    @Override
    public ResourceLocation getKey(T value) {
        return this.ids.get(value);
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return this.entries.containsKey(id);
    }

    @Override
    public Collection<T> getValues() {
        return this.entries.values();
    }

    @Override
    public Set<Map.Entry<ResourceKey<T>, T>> getEntries() {
        Map<ResourceKey<T>, T> map = new LinkedHashMap<>();
        this.entries.forEach((id, value) -> map.put(ResourceKey.m_135785_(this.key, id), value));
        return map.entrySet();
    }

    @Override
    public Iterator<T> iterator() {
        return this.entries.values().iterator();
    }
}
