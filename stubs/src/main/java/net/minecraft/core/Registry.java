// Stand-in for Minecraft's Registry: values looked up by their key.
package net.minecraft.core;

import java.util.Map;

import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Map<ResourceKey<T>, T> values;

    public Registry(Map<ResourceKey<T>, T> values) {
        this.values = values;
    }

    public Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
        T value = values.get(key);
        if (value == null) {
            throw new IllegalStateException("Missing registry entry " + key.location());
        }
        return new Holder.Reference<>(value);
    }
}
