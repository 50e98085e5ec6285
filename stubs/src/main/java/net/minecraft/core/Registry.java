// Stand-in for Minecraft 1.20.1's Registry: values by id; not the real game.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceLocation m_7981_(T value);

    T m_7745_(ResourceLocation id);

    /** getId: the number a value was registered under. */
    int m_7447_(T value);

    /** byId. */
    T m_7942_(int id);
}
