// Stand-in for Minecraft 1.20.1's MobEffect: a status effect, registered in BuiltInRegistries.MOB_EFFECT; not the real game.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;

public class MobEffect {
    /** byId: the effect registered under this number. */
    public static MobEffect m_19453_(int id) { return BuiltInRegistries.f_256974_.m_7942_(id); }

    public static int m_19459_(MobEffect effect) { return BuiltInRegistries.f_256974_.m_7447_(effect); }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.f_256974_.m_7981_(this)); }
}
