package com.example.morevanillaarmor.network;

import com.example.morevanillaarmor.client.ClientArmorData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: the emerald set's absorption pool, sent to the wearer.
 */
public class EmeraldHeartSyncPacket {

    private final float hearts;

    public EmeraldHeartSyncPacket(float hearts) {
        this.hearts = hearts;
    }

    public static void encode(EmeraldHeartSyncPacket msg, FriendlyByteBuf buf) {
        buf.writeFloat(msg.hearts);
    }

    public static EmeraldHeartSyncPacket decode(FriendlyByteBuf buf) {
        return new EmeraldHeartSyncPacket(buf.readFloat());
    }

    /**
     * Kept only where it arrives on a client, which has no sender.
     */
    public static void handle(EmeraldHeartSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getSender() == null) {
                ClientArmorData.setEmeraldHearts(msg.hearts);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
