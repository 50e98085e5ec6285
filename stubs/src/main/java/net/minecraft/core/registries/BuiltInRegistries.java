// Stand-in for Minecraft 1.20.1's BuiltInRegistries: the mob effect and potion registries; not the real game.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.alchemy.Potion;

public class BuiltInRegistries {
    public static final MappedRegistry<MobEffect> f_256974_ = new MappedRegistry<>(null);
    /** POTION: unknown ids give the empty potion. */
    public static final MappedRegistry<Potion> f_256980_ = new MappedRegistry<>(new ResourceLocation("minecraft", "empty"));
}
