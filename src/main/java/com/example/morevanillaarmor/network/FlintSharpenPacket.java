/*
 * Carries one boolean from the client's flint trigger to the server, written and read as a single
 * boolean by encode and decode. On the server, handle stores it through
 * ArmorSetBonusHandler.setPlayerSharpening under the string from the sender's m_7755_, so that
 * state is keyed by this string rather than by UUID.
 */
package com.example.morevanillaarmor.network;

import com.example.morevanillaarmor.event.ArmorSetBonusHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class FlintSharpenPacket {

    private final boolean sharpening;

    public FlintSharpenPacket(boolean sharpening) {
        this.sharpening = sharpening;
    }

    public static void encode(FlintSharpenPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.sharpening);
    }

    public static FlintSharpenPacket decode(FriendlyByteBuf buf) {
        return new FlintSharpenPacket(buf.readBoolean());
    }

    /**
     * Only packets received by the server, where the sender is set, change state.
     */
    public static void handle(FlintSharpenPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                ArmorSetBonusHandler.setPlayerSharpening(player.m_7755_().getString(), msg.sharpening);
            }
        });
        // The packet is marked handled at once, while the state change waits in the queued work.
        ctx.get().setPacketHandled(true);
    }
}
