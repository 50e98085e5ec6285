// Stand-in for Minecraft 1.20.1's RegistryAccess: access to the game's registries; not the real game.
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess STAND_IN = new RegistryAccess() { };
}
