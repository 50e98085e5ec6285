// Stand-in for Minecraft 1.20.1's CropBlock: a crop aged 0..7; a mature one drops its produce and 1 to 4 seeds; not the real game.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class CropBlock extends Block {
    private final Item produce;
    private final Item seed;

    public CropBlock(String name, Item produce, Item seed) {
        super(name, false, BlockStateProperties.f_61409_);
        this.produce = produce;
        this.seed = seed;
    }

    public boolean m_52307_(BlockState state) { return state.m_61143_(BlockStateProperties.f_61409_) >= 7; }

    public BlockState m_52289_(int age) { return m_49966_().m_61124_(BlockStateProperties.f_61409_, age); }

    /**
     * Drops are hardcoded here and the tool's Fortune is ignored, unlike the game, which rolls the
     * crop's loot table, where Fortune adds seed tries.
     */
    @Override
    protected List<ItemStack> standInDrops(BlockState state, ServerLevel level) {
        List<ItemStack> drops = new ArrayList<>();
        int seeds = 1;
        if (m_52307_(state)) {
            drops.add(new ItemStack(produce));
            for (int i = 0; i < 3; i++) {
                if (level.f_46441_.m_188501_() < 0.5714286F) seeds++;
            }
        }
        drops.add(new ItemStack(seed, seeds));
        return drops;
    }
}
