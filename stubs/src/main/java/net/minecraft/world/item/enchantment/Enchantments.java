// Stand-in for Minecraft 1.20.1's Enchantments; not the real game.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;

public class Enchantments {
    public static final Enchantment f_44953_ = new Enchantment(new ResourceLocation("minecraft", "luck_of_the_sea"));
    public static final Enchantment f_44977_ = new Enchantment(new ResourceLocation("minecraft", "sharpness"));
}
