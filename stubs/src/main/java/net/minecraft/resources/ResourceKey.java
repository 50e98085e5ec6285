// Stand-in for Minecraft 1.20.1's ResourceKey: the key of a registry; not the real game.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
