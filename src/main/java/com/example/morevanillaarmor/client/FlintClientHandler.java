/*
 * Each client tick, at its END phase, folds four checks on the local player into one sharpening
 * flag: all four flint pieces worn, both key mappings read here held down, and a sword or axe as
 * the held item. The flag is compared with the static wasSharpening, and only a difference sends a
 * FlintSharpenPacket, so a held combination costs one packet when it starts and one when it stops.
 * Without a local player the tick returns early and wasSharpening keeps its value.
 */
package com.example.morevanillaarmor.client;

import com.example.morevanillaarmor.item.ModItems;
import com.example.morevanillaarmor.network.FlintSharpenPacket;
import com.example.morevanillaarmor.network.ModNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The flint set's sharpening trigger, on StoneClientHandler's pattern and on the same default
 * FORGE bus: the server is told each time sharpening starts or stops.
 */
@Mod.EventBusSubscriber(modid = "morevanillaarmor", value = Dist.CLIENT)
public class FlintClientHandler {

    /**
     * Starts false, so nothing is sent before sharpening first begins; it is updated only together
     * with a send.
     */
    private static boolean wasSharpening = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        boolean flintSet = isWearingFlintSet(mc.f_91074_);
        boolean shiftDown = mc.f_91066_.f_92090_.m_90857_();
        boolean useDown = mc.f_91066_.f_92095_.m_90857_();
        Item held = mc.f_91074_.m_21205_().m_41720_();
        boolean weapon = held instanceof SwordItem || held instanceof AxeItem;

        // The server still checks the set and the weapon on every tick it counts.
        boolean sharpening = flintSet && shiftDown && useDown && weapon;

        // 状态变化时才发包
        if (sharpening != wasSharpening) {
            wasSharpening = sharpening;
            ModNetwork.sendToServer(new FlintSharpenPacket(sharpening));
        }
    }

    /**
     * Any slot that is empty or holds another item makes the whole set false.
     */
    private static boolean isWearingFlintSet(Player player) {
        return player.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.FLINT_HELMET.get())
                && player.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItems.FLINT_CHESTPLATE.get())
                && player.m_6844_(EquipmentSlot.LEGS).m_150930_(ModItems.FLINT_LEGGINGS.get())
                && player.m_6844_(EquipmentSlot.FEET).m_150930_(ModItems.FLINT_BOOTS.get());
    }
}
