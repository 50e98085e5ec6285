/*
 * Turns a key press into a call to ArmorSetBonusHandler.toggleMirrorPlus for the sending player.
 * Instead of a static decode it has a constructor taking the buffer, which reads nothing to match
 * encode writing nothing; the no-argument constructor is the one used when sending.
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
public class MirrorPlusTogglePacket {

    public MirrorPlusTogglePacket() {
    }

    public MirrorPlusTogglePacket(FriendlyByteBuf buf) {
    }

    public static void encode(MirrorPlusTogglePacket msg, FriendlyByteBuf buf) {
    }

    public static void handle(MirrorPlusTogglePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                ArmorSetBonusHandler.toggleMirrorPlus(player);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
