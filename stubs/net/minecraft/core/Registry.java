// Stand-in for Minecraft's Registry: ids to values and back, in registration order.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Collectors;

import net.minecraft.resources.*;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final List<T> byIndex = new ArrayList<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        byValue.put(value, id);
        byIndex.add(value);
        return value;
    }

    public ResourceLocation getKey(T value) { return byValue.get(value); }
    public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }
    public T get(ResourceLocation id) { return byId.get(id); }
    public int getId(T value) { return byIndex.indexOf(value); }
    /**
     * Throws for an out-of-range id, unlike Minecraft, where it gives null.
     */
    public T byId(int id) { return byIndex.get(id); }

    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        return byId.entrySet().stream().collect(Collectors.toMap(e -> ResourceKey.create(key, e.getKey()), Map.Entry::getValue,
            (a, b) -> a, LinkedHashMap::new)).entrySet();
    }

    @Override public Iterator<T> iterator() { return byIndex.iterator(); }
}
