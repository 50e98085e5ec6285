// Stand-in for Minecraft 1.20.1's Ingredient: a test on item stacks by items or a tag; not the real game.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * Unlike the game, an ingredient of no items never matches, whereas the game's empty ingredient
 * matches an empty stack.
 */
public class Ingredient implements Predicate<ItemStack> {
    private final Predicate<ItemStack> test;

    private Ingredient(Predicate<ItemStack> test) {
        this.test = test;
    }

    public static Ingredient m_43929_(ItemLike... items) {
        Item[] accepted = Arrays.stream(items).map(ItemLike::m_5456_).toArray(Item[]::new);
        return new Ingredient(stack -> Arrays.stream(accepted).anyMatch(stack::m_150930_));
    }

    public static Ingredient m_204132_(TagKey<Item> tag) {
        return new Ingredient(stack -> stack.m_204117_(tag));
    }

    @Override public boolean test(ItemStack stack) { return stack != null && !stack.m_41619_() && test.test(stack); }
}
