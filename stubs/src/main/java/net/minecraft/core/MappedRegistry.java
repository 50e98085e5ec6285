// Stand-in for Minecraft 1.20.1's MappedRegistry: a registry kept in insertion order; a default value, if given, answers unknown ids; not the real game.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> keys = new HashMap<>();
    private final List<T> byNumber = new ArrayList<>();
    private final ResourceLocation defaultId;

    public MappedRegistry(ResourceLocation defaultId) {
        this.defaultId = defaultId;
    }

    public <V extends T> V standInRegister(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id);
        byId.put(id, value);
        keys.put(value, id);
        byNumber.add(value);
        return value;
    }

    /**
     * With a default id set, an unknown value still gives null here, unlike Minecraft's defaulted
     * registry, which answers with the default id.
     */
    @Override public ResourceLocation m_7981_(T value) { return keys.get(value); }

    @Override public T m_7745_(ResourceLocation id) {
        T value = id == null ? null : byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    @Override public int m_7447_(T value) { return byNumber.indexOf(value); }

    @Override public T m_7942_(int id) { return id >= 0 && id < byNumber.size() ? byNumber.get(id) : null; }

    @Override public Iterator<T> iterator() { return byNumber.iterator(); }
}
