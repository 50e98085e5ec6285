// Stand-in for Forge 47's IForgeRegistry: a keyed registry of game objects, not Forge's code.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    V getValue(ResourceLocation key);

    ResourceLocation getKey(V value);

    boolean containsKey(ResourceLocation key);

    Collection<V> getValues();

    /** Throws IllegalStateException if the key is already taken. */
    void register(ResourceLocation key, V value);
}
