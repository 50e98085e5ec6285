/*
 * Checks that the server forgets a player's per-player state at logout or when the periodic sweep
 * finds the player gone, and keeps it while the player is in any level, judging each case by what
 * clients receive afterward. The sweep's last time is shared across levels and tests, so methods
 * run in name order and the tick counts of the last two tests are chosen together.
 */
package com.example.morevanillaarmor;

import static org.junit.jupiter.api.Assertions.*;

import com.example.morevanillaarmor.client.ClientArmorData;
import com.example.morevanillaarmor.network.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Per-player entries end with the player: at logout, or at the periodic sweep for players gone. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class CleanupTest {

    @Test
    void loggingOutStartsThePoolAndTheMirrorCooldownOver() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer glass = TestHost.join(level, "cleanup_glass");
        TestHost.wear(glass, "glass");
        ServerPlayer emerald = TestHost.join(level, "cleanup_emerald");
        TestHost.wear(emerald, "emerald");
        // 1201 ticks are enough for the emerald pool to reach 20 and for the glass wearer to be
        // told its mirror is ready.
        TestHost.tick(level, 1201);
        assertEquals(20.0F, ClientArmorData.getEmeraldHearts());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(emerald));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(glass));
        // The logout events alone clear the entries; one tick later the still-worn emerald set is
        // counted from scratch and syncs 0.
        TestHost.tick(level, 1);
        assertEquals(0.0F, ClientArmorData.getEmeraldHearts(), "the pool starts from 0 again");
        Minecraft.m_91087_().standInServerPlayer = glass;
        // This toggle comes from glass, which had already been told ready, so an answer of
        // cooldown shows that the logout started its cooldown over.
        ModNetwork.sendToServer(new MirrorTogglePacket());
        assertEquals(List.of("message.morevanillaarmor.mirror.ready", "message.morevanillaarmor.mirror.cooldown"), TestHost.messageKeys(glass));
    }

    /** A sweep runs once a level's time is 6000 past the last sweep in any level: this one goes far past any
     * test's but the next, which goes 6000 past it. */
    @Test
    void theSweepDropsTheEntriesOfPlayersGone() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer staying = TestHost.join(level, "cleanup_staying");
        ServerPlayer gone = TestHost.join(level, "cleanup_gone");
        TestHost.wear(staying, "emerald");
        TestHost.wear(gone, "emerald");
        ServerPlayer smelter = TestHost.join(level, "cleanup_smelter");
        TestHost.wear(smelter, "stone");
        ModNetwork.sendToServer(new StoneSmeltSyncPacket(true));
        TestHost.tick(level, 1);
        // Removal without a logout event leaves only the sweep to clear the two players' entries.
        level.standInRemove(gone);
        level.standInRemove(smelter);
        // 50_000 ticks span many 6000-tick gaps, so at least one sweep runs while both are absent.
        TestHost.tick(level, 50_000);
        level.m_7967_(smelter);
        smelter.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", "raw_iron"))));
        smelter.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42413_, 2));
        // Had smelting stayed on, these 100 ticks would have used one of the 2 offhand items.
        TestHost.tick(level, 100);
        assertEquals(2, smelter.m_21206_().m_41613_(), "back, the gone player's smelting flag was swept");
        assertEquals(2, staying.f_8906_.standInReceived.size(), "0, then 20 at 1200 ticks, not started over");
        level.m_7967_(gone);
        // From here ClientArmorData shows what gone is sent on its first tick back.
        Minecraft.m_91087_().standInServerPlayer = gone;
        TestHost.tick(level, 1);
        assertEquals(0.0F, ClientArmorData.getEmeraldHearts(), "back, the gone player starts from 0");
    }

    @Test
    void theSweepKeepsTheEntriesOfPlayersInAnotherLevel() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel overworld = server.m_129783_();
        ServerLevel nether = new ServerLevel(server);
        TestHost.join(overworld, "cleanup_overworld");
        ServerPlayer inNether = TestHost.join(nether, "cleanup_nether");
        TestHost.wear(inNether, "emerald");
        TestHost.tick(nether, 1201);
        // 56_001 is 6000 past the 50_001 ticks the previous test ran before its last steps, so a
        // sweep runs here in the overworld while the emerald wearer is in the nether.
        TestHost.tick(overworld, 56_001);
        LivingHurtEvent hit = new LivingHurtEvent(inNether, nether.m_269111_().m_269264_(), 6.0F);
        MinecraftForge.EVENT_BUS.post(hit);
        // A 6-point hit absorbed in full, with the pool down from 20 to 14, shows that the sweep
        // kept the nether player's pool.
        assertEquals("0.0 14.0", hit.getAmount() + " " + ClientArmorData.getEmeraldHearts());
    }
}
