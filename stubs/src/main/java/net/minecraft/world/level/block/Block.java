// Stand-in for Minecraft 1.20.1's Block: a block type with its default state and its drops; not the real game.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class Block implements ItemLike {
    private final String name;
    private final boolean collision;
    private final BlockState defaultState;

    public Block(String name, boolean collision, Property<?>... properties) {
        this.name = name;
        this.collision = collision;
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : properties) values.put(property, 0);
        this.defaultState = new BlockState(this, values);
    }

    public final BlockState m_49966_() { return defaultState; }

    public boolean standInHasCollision() { return collision; }

    /** asItem: the item of the same name, or air. */
    @Override public Item m_5456_() {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", name));
        return item == null ? Items.f_41852_ : item;
    }

    /** The loot this state drops: by default the block's own item. */
    protected List<ItemStack> standInDrops(BlockState state, ServerLevel level) {
        List<ItemStack> drops = new ArrayList<>();
        if (m_5456_() != Items.f_41852_) drops.add(new ItemStack(m_5456_()));
        return drops;
    }

    /** getDrops: rolls the state's loot with the level's random. */
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        return state.m_60734_().standInDrops(state, level);
    }

    @Override public String toString() { return "Block{minecraft:" + name + "}"; }
}
