// Stand-in for Minecraft 1.20.1's Font; not the real game.
package net.minecraft.client.gui;

public class Font {
}
