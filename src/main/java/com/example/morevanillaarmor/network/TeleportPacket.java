/*
 * Asks the server to run ArmorSetBonusHandler.teleportPlayer for its sender. Its body is empty
 * both ways: encode writes nothing, and the buffer constructor, which serves as the decoder, reads
 * nothing.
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
public class TeleportPacket {

    public TeleportPacket() {
    }

    public TeleportPacket(FriendlyByteBuf buf) {
    }

    public static void encode(TeleportPacket msg, FriendlyByteBuf buf) {
    }

    public static void handle(TeleportPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // The packet makes no checks of its own before this call.
            if (player != null) {
                ArmorSetBonusHandler.teleportPlayer(player);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
