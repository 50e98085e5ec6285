// Stand-in for Minecraft 1.20.1's SwordItem; not the real game.
package net.minecraft.world.item;

public class SwordItem extends Item {
    public SwordItem(Item.Properties properties) {
        super(properties);
    }
}
