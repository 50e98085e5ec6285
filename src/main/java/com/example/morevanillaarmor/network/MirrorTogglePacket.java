/*
 * Turns a key press into a call to ArmorSetBonusHandler.toggleMirror for the sending player;
 * decode returns a new instance without reading, matching encode's empty write.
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
public class MirrorTogglePacket {

    public MirrorTogglePacket() {
    }

    public static void encode(MirrorTogglePacket msg, FriendlyByteBuf buf) {
    }

    public static MirrorTogglePacket decode(FriendlyByteBuf buf) {
        return new MirrorTogglePacket();
    }

    public static void handle(MirrorTogglePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Only on the server is there a sender, so the toggle runs there and a copy arriving
            // on a client does nothing.
            if (player != null) {
                ArmorSetBonusHandler.toggleMirror(player);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
