// Stand-in for Minecraft 1.20.1's Enchantment: known by its id; not the real game.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;

public class Enchantment {
    private final ResourceLocation id;

    public Enchantment(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation standInId() { return id; }
}
