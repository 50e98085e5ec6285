// Stand-in for Minecraft 1.20.1's Direction: the six faces of a block; not the real game.
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
