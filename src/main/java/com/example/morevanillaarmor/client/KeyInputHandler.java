/*
 * Polls four key mappings at the end of every client tick and sends one packet to the server for
 * each press, so holding a key down sends a single packet rather than one per tick. Each key keeps
 * its own last-tick state in a static flag, and the handler compares it with the current state to
 * find the moment the key goes from up to down.
 */
package com.example.morevanillaarmor.client;

import com.example.morevanillaarmor.network.MirrorPlusTogglePacket;
import com.example.morevanillaarmor.network.MirrorTogglePacket;
import com.example.morevanillaarmor.network.ModNetwork;
import com.example.morevanillaarmor.network.SnowballLaunchPacket;
import com.example.morevanillaarmor.network.TeleportPacket;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "morevanillaarmor", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KeyInputHandler {
    /**
     * True when the mirror key was down on the previous tick. All four flags start false, so a key
     * already held when ticking begins still counts as one press.
     */
    private static boolean wasMirrorKeyDown = false;
    private static boolean wasMirrorPlusKeyDown = false;
    private static boolean wasTeleportKeyDown = false;
    private static boolean wasSnowballKeyDown = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires at both START and END of each tick; reacting only to END keeps
        // each key to one check per tick.
        if (event.phase != TickEvent.Phase.END) return;

        // 检测镜子按键
        boolean isDown = ModKeyBindings.MIRROR_KEY.m_90857_();
        // Edge test: the key is down now and was up last tick. For example, a key held for five
        // ticks gives true, false, false, false, false here, so one packet is sent.
        if (isDown && !wasMirrorKeyDown) {
            ModNetwork.sendToServer(new MirrorTogglePacket());
        }
        wasMirrorKeyDown = isDown;

        // 检测镜子+按键
        boolean isPlusDown = ModKeyBindings.MIRROR_PLUS_KEY.m_90857_();
        if (isPlusDown && !wasMirrorPlusKeyDown) {
            ModNetwork.sendToServer(new MirrorPlusTogglePacket());
        }
        wasMirrorPlusKeyDown = isPlusDown;

        // 检测传送按键
        boolean isTeleportDown = ModKeyBindings.TELEPORT_KEY.m_90857_();
        if (isTeleportDown && !wasTeleportKeyDown) {
            ModNetwork.sendToServer(new TeleportPacket());
        }
        wasTeleportKeyDown = isTeleportDown;

        boolean isSnowballDown = ModKeyBindings.SNOWBALL_KEY.m_90857_();
        if (isSnowballDown && !wasSnowballKeyDown) {
            ModNetwork.sendToServer(new SnowballLaunchPacket());
        }
        wasSnowballKeyDown = isSnowballDown;
    }
}
