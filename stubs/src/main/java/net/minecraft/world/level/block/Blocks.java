// Stand-in for Minecraft 1.20.1's Blocks: the blocks the mod and the host use; not the real game.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class Blocks {
    public static final Block f_50016_ = new Block("air", false);
    public static final Block f_50069_ = new Block("stone", true);
    public static final Block f_50058_ = new Block("glass", true);
    public static final Block f_50128_ = new Block("cactus", true);
    public static final Block f_50185_ = new Block("glass_pane", true);
    public static final Block f_50200_ = new Block("nether_wart", false, BlockStateProperties.f_61407_);
    public static final Block f_152499_ = new Block("powder_snow", false);
    public static final Block f_50092_ = new CropBlock("wheat", Items.f_42405_, Items.f_42404_);
}
