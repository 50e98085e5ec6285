// Stand-in for Minecraft 1.20.1's TagKey: a named tag; its members are what the host's tag data puts in it; not the real game.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final java.util.Map<ResourceLocation, Set<Object>> MEMBERS = new java.util.HashMap<>();

    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    public boolean standInContains(Object value) {
        return MEMBERS.getOrDefault(location, Set.of()).contains(value);
    }

    public void standInAdd(Object value) {
        MEMBERS.computeIfAbsent(location, k -> new HashSet<>()).add(value);
    }
}
