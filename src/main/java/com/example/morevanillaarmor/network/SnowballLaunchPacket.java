/*
 * Asks the server to run ArmorSetBonusHandler.launchSnowball for whoever sent it; since encode
 * writes nothing, decode just builds a fresh instance.
 */
package com.example.morevanillaarmor.network;

import com.example.morevanillaarmor.event.ArmorSetBonusHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by the client when its key is pressed; carries no data.
 */
public class SnowballLaunchPacket {

    public SnowballLaunchPacket() {
    }

    public static void encode(SnowballLaunchPacket msg, FriendlyByteBuf buf) {
    }

    public static SnowballLaunchPacket decode(FriendlyByteBuf buf) {
        return new SnowballLaunchPacket();
    }

    public static void handle(SnowballLaunchPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // A null sender, as on a receiving client, skips the launch; the packet itself checks
            // no armor or cooldown and leaves that to launchSnowball.
            if (player != null) {
                ArmorSetBonusHandler.launchSnowball(player);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
