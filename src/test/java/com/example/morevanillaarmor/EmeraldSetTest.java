/*
 * Checks the emerald set's damage pool. After a full set is worn, ticks fill the pool. Each hurt
 * event posted on the Forge bus then takes its amount from the pool, and only the rest goes on to
 * the player.
 */
package com.example.morevanillaarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.morevanillaarmor.client.ClientArmorData;
import com.example.morevanillaarmor.item.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.junit.jupiter.api.Test;

class EmeraldSetTest {

    private static float hit(ServerLevel level, ServerPlayer player, float amount) {
        // Builds a hurt event with a source taken from the level and returns the amount left once
        // every handler on the bus has seen it.
        LivingHurtEvent event = new LivingHurtEvent(player, level.m_269111_().m_269264_(), amount);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getAmount();
    }

    @Test
    void poolFillsAfter1200TicksAndAbsorbsHits() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer player = TestHost.join(level, "emerald");
        TestHost.wear(player, ModItems.EMERALD_HELMET, ModItems.EMERALD_CHESTPLATE, ModItems.EMERALD_LEGGINGS, ModItems.EMERALD_BOOTS);
        // 1200 ticks are one short, and the pool reads 20 only after the 1201st.
        TestHost.tick(level, 1200);
        assertEquals(7.0F, hit(level, player, 7.0F), "the pool is still empty 1199 ticks after the first");
        TestHost.tick(level, 1);
        assertEquals(20.0F, ClientArmorData.getEmeraldHearts());
        // Hits drain the pool in order: 20 - 7 = 13, then 13 - 8 = 5, then 7 against 5 lets 2
        // through and leaves 0. The pool is read back through ClientArmorData each time.
        assertEquals(0.0F, hit(level, player, 7.0F));
        assertEquals(13.0F, ClientArmorData.getEmeraldHearts());
        assertEquals(0.0F, hit(level, player, 8.0F));
        assertEquals(2.0F, hit(level, player, 7.0F), "a pool of 5 lets 2 of 7 through");
        assertEquals(0.0F, ClientArmorData.getEmeraldHearts());
    }
}
