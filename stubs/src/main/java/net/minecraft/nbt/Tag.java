// Stand-in for Minecraft 1.20.1's Tag: an NBT element; not the real game.
package net.minecraft.nbt;

public interface Tag {
    /** getId: the element's type number (1 byte, 2 short, 3 int, 8 string, 9 list, 10 compound, 11 int array). */
    byte m_7060_();

    Tag m_6426_();
}
