// Stand-in for Minecraft 1.20.1's CompoundTag: named NBT elements; not the real game.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * Keeps insertion order, while Minecraft's CompoundTag uses a HashMap, so iteration order can
     * differ.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override public byte m_7060_() { return 10; }

    @Override public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }
    public void m_128359_(String key, String value) { tags.put(key, new ValueTag((byte) 8, value)); }
    public void m_128376_(String key, short value) { tags.put(key, new ValueTag((byte) 2, value)); }
    public void m_128379_(String key, boolean value) { tags.put(key, new ValueTag((byte) 1, (byte) (value ? 1 : 0))); }
    public void m_128344_(String key, byte value) { tags.put(key, new ValueTag((byte) 1, value)); }
    public void m_128405_(String key, int value) { tags.put(key, new ValueTag((byte) 3, value)); }

    /** putUUID: four ints, most significant first. */
    public void m_128362_(String key, UUID id) {
        long most = id.getMostSignificantBits();
        long least = id.getLeastSignificantBits();
        tags.put(key, new ValueTag((byte) 11, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    public boolean m_128403_(String key) {
        return tags.get(key) instanceof ValueTag v && v.value() instanceof int[] a && a.length == 4;
    }

    public UUID m_128342_(String key) {
        int[] a = (int[]) ((ValueTag) tags.get(key)).value();
        return new UUID((long) a[0] << 32 | (a[1] & 0xFFFFFFFFL), (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL));
    }

    public boolean m_128441_(String key) { return tags.containsKey(key); }

    /** contains(key, type): 99 matches any number. */
    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        if (tag == null) return false;
        byte id = tag.m_7060_();
        return id == type || type == 99 && id >= 1 && id <= 6;
    }

    public int m_128451_(String key) { return m_128425_(key, 99) ? ((ValueTag) tags.get(key)).asInt() : 0; }
    public short m_128448_(String key) { return (short) m_128451_(key); }
    public byte m_128445_(String key) { return (byte) m_128451_(key); }
    /**
     * Tests the whole int, while Minecraft's getBoolean reads only the low byte, so an int of 256
     * gives true here but false in the game.
     */
    public boolean m_128471_(String key) { return m_128451_(key) != 0; }

    public String m_128461_(String key) {
        return m_128425_(key, 8) ? (String) ((ValueTag) tags.get(key)).value() : "";
    }

    public CompoundTag m_128469_(String key) {
        return m_128425_(key, 10) ? (CompoundTag) tags.get(key) : new CompoundTag();
    }

    /** getList(key, elementType): an empty list when absent or holding another element type. */
    public ListTag m_128437_(String key, int elementType) {
        if (m_128425_(key, 9)) {
            ListTag list = (ListTag) tags.get(key);
            if (list.isEmpty() || list.m_7264_() == elementType) return list;
        }
        return new ListTag();
    }

    public boolean m_128456_() { return tags.isEmpty(); }
    public void m_128473_(String key) { tags.remove(key); }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /**
     * Prints the Java map form {key=value}, not Minecraft's SNBT text.
     */
    @Override public String toString() { return tags.toString(); }
}
