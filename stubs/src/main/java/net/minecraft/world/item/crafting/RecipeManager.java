// Stand-in for Minecraft 1.20.1's RecipeManager: the host's recipe data (a few vanilla smelting recipes); not the real game.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeManager {
    private final List<Recipe<?>> recipes = new ArrayList<>();

    public RecipeManager() {
        smelting("raw_iron", "iron_ingot");
        smelting("cobblestone", "stone");
    }

    private void smelting(String input, String result) {
        Item in = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", input));
        Item out = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", result));
        if (in != null && out != null) recipes.add(new SmeltingRecipe(Ingredient.m_43929_(in), new ItemStack(out)));
    }

    /** getRecipeFor: the first recipe of the type that matches the container. */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        for (Recipe<?> recipe : recipes) {
            if (recipe.m_6671_() == type && ((Recipe<C>) recipe).m_5818_(container, level)) return Optional.of((T) recipe);
        }
        return Optional.empty();
    }
}
