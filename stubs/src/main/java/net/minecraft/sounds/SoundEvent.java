// Stand-in for Minecraft 1.20.1's SoundEvent; not the real game.
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
