// Stand-in for a Forge 47 registry: a plain insertion-ordered map, not Forge's code.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

public class StandInRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keyOf = new IdentityHashMap<>();

    @Override
    public synchronized V getValue(ResourceLocation key) {
        return byKey.get(key);
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        return keyOf.get(value);
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation key) {
        return byKey.containsKey(key);
    }

    @Override
    public synchronized Collection<V> getValues() {
        return Collections.unmodifiableCollection(byKey.values());
    }

    /**
     * This stub never freezes, so it accepts late entries, unlike Forge, which rejects entries
     * added after its registries freeze.
     */
    @Override
    public synchronized void register(ResourceLocation key, V value) {
        Objects.requireNonNull(key, "key");
        Objects.requireNonNull(value, "value");
        if (byKey.containsKey(key)) {
            throw new IllegalStateException("duplicate registry key: " + key);
        }
        if (keyOf.containsKey(value)) {
            throw new IllegalStateException("object already registered as " + keyOf.get(value) + ", not again as " + key);
        }
        byKey.put(key, value);
        keyOf.put(value, key);
    }
}
