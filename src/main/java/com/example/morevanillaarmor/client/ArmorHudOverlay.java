package com.example.morevanillaarmor.client;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * A HUD of what the server synced for the local player (ClientArmorData): one text line each for
 * the emerald pool, the bone shield charges and the stick mother set, shown only while set.
 */
@Mod.EventBusSubscriber(modid = "morevanillaarmor", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ArmorHudOverlay {

    @SubscribeEvent
    public static void onRegisterGuiOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("armor_hud", ArmorHudOverlay::render);
    }

    private static void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int width, int height) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        UUID id = mc.f_91074_.m_20148_();
        int y = 2;
        // The emerald pool is sent only to its wearer, so the one value is the local player's.
        float hearts = ClientArmorData.getEmeraldHearts();
        if (hearts > 0) y = line(mc, graphics, Component.m_237110_("hud.morevanillaarmor.emerald_pool", hearts), y);
        int charges = ClientArmorData.getBoneShield(id);
        if (charges > 0) y = line(mc, graphics, Component.m_237110_("hud.morevanillaarmor.bone_shield", charges), y);
        if (ClientArmorData.isStickMother(id)) line(mc, graphics, Component.m_237115_("hud.morevanillaarmor.stick_mother"), y);
    }

    private static int line(Minecraft mc, GuiGraphics graphics, Component text, int y) {
        graphics.m_280488_(mc.f_91062_, text.getString(), 2, y, 0xFFFFFF);
        return y + 10;
    }
}
