// Stand-in for Minecraft 1.20.1's LootTable: one pool rolled once, one entry chosen with the level's random; not the real game.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable f_79105_ = new LootTable(List.of());
    private final List<ItemStack> entries;

    public LootTable(List<ItemStack> entries) {
        this.entries = entries;
    }

    public List<ItemStack> m_287195_(LootParams params) {
        List<ItemStack> result = new ArrayList<>();
        if (!entries.isEmpty()) {
            result.add(entries.get(params.m_287258_().f_46441_.m_188503_(entries.size())).m_41777_());
        }
        return result;
    }
}
