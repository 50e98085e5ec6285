package com.example.morevanillaarmor.example;

import com.example.morevanillaarmor.TestHost;
import com.example.morevanillaarmor.client.ClientArmorData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * The host's part only (TestHost starts the mod): dress a player in the emerald set, tick, hurt it.
 */
public class EmeraldExample {
    public static void main(String[] args) {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer player = TestHost.join(level, "Steve");
        TestHost.wear(player, "emerald");
        // The first tick with the set on starts the pool at 0; it fills 1200 ticks later.
        TestHost.tick(level, 1 + 1200);
        LivingHurtEvent hurt = new LivingHurtEvent(player, level.m_269111_().m_269264_(), 7.0F);
        MinecraftForge.EVENT_BUS.post(hurt);
        System.out.println("hit of 7 after 1 + 1200 ticks: damage through = " + hurt.getAmount()
                + ", pool last sent to the client = " + ClientArmorData.getEmeraldHearts());
    }
}
