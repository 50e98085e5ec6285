/*
 * Checks the wheat set's harvest bonus by posting Forge break and right-click events for a crop at
 * a fixed spot and counting the item entities that land in the level. Fixed random sources for the
 * player and the level make the drop counts repeatable. Dropped items are never removed, so every
 * count read is a running total over all harvests so far.
 */
package com.example.morevanillaarmor;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;

import org.junit.jupiter.api.Test;

/** The wheat set multiplies the produce of mature crops, broken or right-clicked. */
class WheatTest {

    private static final CropBlock WHEAT = (CropBlock) Blocks.f_50092_;
    private static final BlockPos POS = new BlockPos(0, 0, 1);

    /**
     * Sums the stack sizes of every dropped entity of that item in the level, across all harvests
     * done so far.
     */
    private static int dropped(ServerLevel level, Item item) {
        return level.standInEntities().stream().filter(e -> e instanceof ItemEntity)
                .map(e -> ((ItemEntity) e).m_32055_()).filter(s -> s.m_41720_() == item).mapToInt(ItemStack::m_41613_).sum();
    }

    /** Plants wheat of the age, then breaks or right-clicks it; true if the game's handling is cancelled. */
    private static boolean harvest(ServerLevel level, ServerPlayer player, int age, boolean rightClick) {
        // Each call replaces the block at the spot with a fresh crop of that age, so a harvest
        // never depends on the one before.
        BlockState crop = WHEAT.m_52289_(age);
        level.m_46597_(POS, crop);
        Event event = rightClick ? new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, POS, null)
                : new BlockEvent.BreakEvent(level, POS, crop, player);
        // Forge's post returns true when a listener cancelled the event, which here means the mod
        // took over the harvest.
        return MinecraftForge.EVENT_BUS.post(event);
    }

    @Test
    void matureCropsDropTheirWheatMultipliedAndTheFortiethIsThreefold() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer player = TestHost.join(level, "wheat_harvester");
        TestHost.wear(player, "wheat");
        player.f_19796_ = TestHost.fixed(0.5F);
        level.f_46441_ = TestHost.fixed(0.1F);

        assertTrue(harvest(level, player, 7, false));
        assertEquals(2, dropped(level, Items.f_42405_));
        assertEquals(4, dropped(level, Items.f_42404_), "seeds as rolled, not multiplied");
        assertTrue(level.m_8055_(POS).m_60795_());
        // A right-click harvest adds 2 more wheat, for 4, and leaves the crop at age 0 rather than
        // removing it.
        assertTrue(harvest(level, player, 7, true));
        assertEquals(4, dropped(level, Items.f_42405_));
        assertEquals(WHEAT.m_52289_(0), level.m_8055_(POS), "replanted at age 0");
        assertFalse(harvest(level, player, 6, false), "an immature crop is left to the game");
        assertFalse(harvest(level, player, 6, true));
        assertEquals(4, dropped(level, Items.f_42405_));

        // i starts at 2 because two mature harvests are counted already; the age-6 attempts do not
        // count, and i % 2 alternates right-click and break. Traced: 2 + 37 harvests of 2 wheat
        // each give 78, so the next harvest is the 40th.
        for (int i = 2; i < 39; i++) {
            assertTrue(harvest(level, player, 7, i % 2 == 0));
        }
        assertEquals(78, dropped(level, Items.f_42405_));
        // No message is sent until the 40th harvest; then exactly one is, and its text contains
        // the 3.
        assertTrue(player.standInMessages.isEmpty());
        assertTrue(harvest(level, player, 7, true));
        assertEquals(81, dropped(level, Items.f_42405_), "the 40th harvest is 3x");
        assertEquals(1, player.standInMessages.size());
        assertTrue(player.standInMessages.get(0).component().getString().contains("3"));
    }
}
