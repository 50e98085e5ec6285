// Stand-in for Minecraft 1.20.1's Item: an item type with a stack size and a durability; not the real game.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final int maxDamage;

    public Item(Item.Properties properties) {
        this.maxDamage = properties.durability;
        this.maxStackSize = properties.durability > 0 ? 1 : properties.stacksTo;
    }

    @Override public Item m_5456_() { return this; }

    public int m_41459_() { return maxStackSize; }

    public int m_41462_() { return maxDamage; }

    /** canBeDepleted: the item has a durability. */
    public boolean m_41465_() { return maxDamage > 0; }

    @Override public String toString() {
        Object key = ForgeRegistries.ITEMS.getKey(this);
        return key == null ? super.toString() : key.toString();
    }

    public static class Properties {
        int stacksTo = 64;
        int durability;

        public Properties m_41487_(int max) {
            this.stacksTo = max;
            return this;
        }

        public Properties m_41503_(int durability) {
            this.durability = durability;
            this.stacksTo = 1;
            return this;
        }
    }
}
