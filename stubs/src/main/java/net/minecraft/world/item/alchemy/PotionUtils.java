// Stand-in for Minecraft 1.20.1's PotionUtils: reads a stack's "Potion" tag; not the real game.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Writes the "Potion" key even for the empty potion, whereas the game removes the tag for that
 * potion instead.
 */
public class PotionUtils {
    public static Potion m_43579_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return BuiltInRegistries.f_256980_.m_7745_(tag == null ? null : ResourceLocation.m_135820_(tag.m_128461_("Potion")));
    }

    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        stack.m_41784_().m_128359_("Potion", BuiltInRegistries.f_256980_.m_7981_(potion).toString());
        return stack;
    }
}
