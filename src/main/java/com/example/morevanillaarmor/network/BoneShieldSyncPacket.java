package com.example.morevanillaarmor.network;

import com.example.morevanillaarmor.client.ClientArmorData;

import java.util.function.Supplier;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: a bone chestplate wearer's shield charges, sent to the wearer and to players nearby.
 */
public class BoneShieldSyncPacket {

    private final UUID playerId;
    private final int charges;

    public BoneShieldSyncPacket(UUID playerId, int charges) {
        this.playerId = playerId;
        this.charges = charges;
    }

    public static void encode(BoneShieldSyncPacket msg, FriendlyByteBuf buf) {
        buf.writeLong(msg.playerId.getMostSignificantBits());
        buf.writeLong(msg.playerId.getLeastSignificantBits());
        buf.writeInt(msg.charges);
    }

    public static BoneShieldSyncPacket decode(FriendlyByteBuf buf) {
        return new BoneShieldSyncPacket(new UUID(buf.readLong(), buf.readLong()), buf.readInt());
    }

    /**
     * Kept only where it arrives on a client, which has no sender.
     */
    public static void handle(BoneShieldSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getSender() == null) {
                ClientArmorData.setBoneShield(msg.playerId, msg.charges);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
