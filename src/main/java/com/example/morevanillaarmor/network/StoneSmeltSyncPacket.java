/*
 * Carries one smelting flag from the client to the server and records it per player in
 * ArmorSetBonusHandler.
 */
package com.example.morevanillaarmor.network;

import com.example.morevanillaarmor.event.ArmorSetBonusHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class StoneSmeltSyncPacket {

    private final boolean smelting;

    public StoneSmeltSyncPacket(boolean smelting) {
        this.smelting = smelting;
    }

    /**
     * Writes exactly one boolean, and decode reads it back, so any added field must change both
     * methods in the same order.
     */
    public static void encode(StoneSmeltSyncPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.smelting);
    }

    public static StoneSmeltSyncPacket decode(FriendlyByteBuf buf) {
        return new StoneSmeltSyncPacket(buf.readBoolean());
    }

    public static void handle(StoneSmeltSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // getSender is null when the packet arrives on the client, so only packets received by
            // the server update state.
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                // The state is keyed by the string form of the player's m_7755_ value.
                ArmorSetBonusHandler.setPlayerSmelting(player.m_7755_().getString(), msg.smelting);
            }
        });
        // The packet is marked handled at once, while the state change itself runs later through
        // enqueueWork.
        ctx.get().setPacketHandled(true);
    }
}
