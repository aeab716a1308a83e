// Stand-in for net.minecraft.core.Registry (Minecraft): entries kept by ResourceLocation, in registration order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    /**
     * Accepts registrations at any time here; the game's registries are frozen and then refuse new
     * entries.
     */
    public static <T, V extends T> V register(Registry<T> registry, ResourceLocation id, V value) {
        if (registry.entries.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        return value;
    }

    public T get(ResourceLocation id) { return entries.get(id); }

    public boolean containsKey(ResourceLocation id) { return entries.containsKey(id); }

    public ResourceLocation getKey(T value) {
        for (Map.Entry<ResourceLocation, T> e : entries.entrySet()) if (e.getValue() == value) return e.getKey();
        return null;
    }

    public java.util.Set<ResourceLocation> keySet() { return entries.keySet(); }

    @Override public java.util.Iterator<T> iterator() { return entries.values().iterator(); }
}
