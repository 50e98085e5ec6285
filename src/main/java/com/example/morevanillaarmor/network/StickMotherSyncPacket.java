package com.example.morevanillaarmor.network;

import com.example.morevanillaarmor.client.ClientArmorData;

import java.util.function.Supplier;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: whether the stick mother set is worn, sent to the wearer.
 */
public class StickMotherSyncPacket {

    private final UUID playerId;
    private final boolean active;

    public StickMotherSyncPacket(UUID playerId, boolean active) {
        this.playerId = playerId;
        this.active = active;
    }

    public static void encode(StickMotherSyncPacket msg, FriendlyByteBuf buf) {
        buf.writeLong(msg.playerId.getMostSignificantBits());
        buf.writeLong(msg.playerId.getLeastSignificantBits());
        buf.writeBoolean(msg.active);
    }

    public static StickMotherSyncPacket decode(FriendlyByteBuf buf) {
        return new StickMotherSyncPacket(new UUID(buf.readLong(), buf.readLong()), buf.readBoolean());
    }

    /**
     * Kept only where it arrives on a client, which has no sender.
     */
    public static void handle(StickMotherSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getSender() == null) {
                ClientArmorData.setStickMother(msg.playerId, msg.active);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
