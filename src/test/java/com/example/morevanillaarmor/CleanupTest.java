package com.example.morevanillaarmor;

import static org.junit.jupiter.api.Assertions.*;

import com.example.morevanillaarmor.client.ClientArmorData;
import com.example.morevanillaarmor.network.*;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

/** Per-player entries end with the player: at logout, or at the periodic sweep for players gone. */
class CleanupTest {

    @Test
    void loggingOutStartsThePoolAndTheMirrorCooldownOver() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer emerald = TestHost.join(level, "cleanup_emerald");
        TestHost.wear(emerald, "emerald");
        ServerPlayer glass = TestHost.join(level, "cleanup_glass");
        TestHost.wear(glass, "glass");
        TestHost.tick(level, 1201);
        assertEquals(20.0F, ClientArmorData.getEmeraldHearts());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(emerald));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(glass));
        TestHost.tick(level, 1);
        assertEquals(0.0F, ClientArmorData.getEmeraldHearts(), "the pool starts from 0 again");
        ModNetwork.sendToServer(new MirrorTogglePacket());
        assertEquals(List.of("message.morevanillaarmor.mirror.ready", "message.morevanillaarmor.mirror.cooldown"), TestHost.messageKeys(glass));
    }

    /** A sweep runs once a level's time is 6000 past the last sweep in any level: this one goes far past any test's. */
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
        level.standInRemove(gone);
        level.standInRemove(smelter);
        TestHost.tick(level, 50_000);
        level.m_7967_(smelter);
        smelter.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", "raw_iron"))));
        smelter.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42413_, 2));
        TestHost.tick(level, 100);
        assertEquals(2, smelter.m_21206_().m_41613_(), "back, the gone player's smelting flag was swept");
        assertEquals(2, staying.f_8906_.standInReceived.size(), "0, then 20 at 1200 ticks, not started over");
        level.m_7967_(gone);
        TestHost.tick(level, 1);
        assertEquals(0.0F, ClientArmorData.getEmeraldHearts(), "back, the gone player starts from 0");
    }
}
