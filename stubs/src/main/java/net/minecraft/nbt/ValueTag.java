// Stand-in for Minecraft 1.20.1's numeric and string NBT elements; not the real game.
package net.minecraft.nbt;

/** One class for the plain NBT elements: a byte, short or int number, a string or an int array. */
public record ValueTag(byte m_7060_, Object value) implements Tag {
    @Override public Tag m_6426_() {
        return value instanceof int[] array ? new ValueTag(m_7060_, array.clone()) : this;
    }

    int asInt() { return value instanceof Number n ? n.intValue() : 0; }
}
