package com.example.morevanillaarmor.example;

import com.example.morevanillaarmor.client.ClientArmorData;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.loading.StandInModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The host's part only: start the mod, dress a player in the emerald set, tick, hurt it.
 */
public class EmeraldExample {
    public static void main(String[] args) {
        StandInModLoader.load(Dist.CLIENT);
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = new ServerPlayer(level, "Steve");
        level.m_7967_(player);
        Minecraft.m_91087_().standInServerPlayer = player;
        String[] pieces = {"helmet", "chestplate", "leggings", "boots"};
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        for (int i = 0; i < 4; i++) {
            ResourceLocation id = new ResourceLocation("morevanillaarmor", "emerald_" + pieces[i]);
            player.m_8061_(slots[i], new ItemStack(ForgeRegistries.ITEMS.getValue(id)));
        }
        // The first tick with the set on starts the pool at 0; it fills 1200 ticks later.
        level.standInTick();
        for (int i = 0; i < 1200; i++) {
            level.standInTick();
        }
        LivingHurtEvent hurt = new LivingHurtEvent(player, level.m_269111_().m_269264_(), 7.0F);
        MinecraftForge.EVENT_BUS.post(hurt);
        System.out.println("hit of 7 after 1 + 1200 ticks: damage through = " + hurt.getAmount()
                + ", pool last sent to the client = " + ClientArmorData.getEmeraldHearts());
    }
}
