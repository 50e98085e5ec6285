// Stand-in for Minecraft 1.20.1's InputConstants; not the real game.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM, SCANCODE, MOUSE
    }
}
