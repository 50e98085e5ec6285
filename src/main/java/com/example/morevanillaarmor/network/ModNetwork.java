/*
 * Sets up the mod's single Forge SimpleChannel and registers nine packet types on it, each with
 * its encoder, decoder and handler. Packets can only be sent once register has bound their
 * classes. sendToPlayer targets one ServerPlayer, and sendToServer goes the other way.
 */
package com.example.morevanillaarmor.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {

    /**
     * Both version predicates compare this string with equals, so a peer reporting any other
     * value, even "1.0", is refused.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("morevanillaarmor", "main"),
            () -> PROTOCOL_VERSION,
            clientVersion -> PROTOCOL_VERSION.equals(clientVersion),
            serverVersion -> PROTOCOL_VERSION.equals(serverVersion)
    );

    public static void register() {
        // Ids are handed out from 0 to 8 in registration order, so both sides must register in the
        // same sequence; inserting or reordering an entry shifts every later id.
        int id = 0;
        CHANNEL.registerMessage(id++, BoneShieldSyncPacket.class,
                BoneShieldSyncPacket::encode,
                BoneShieldSyncPacket::decode,
                BoneShieldSyncPacket::handle);
        CHANNEL.registerMessage(id++, StickMotherSyncPacket.class,
                StickMotherSyncPacket::encode,
                StickMotherSyncPacket::decode,
                StickMotherSyncPacket::handle);
        CHANNEL.registerMessage(id++, FlintSharpenPacket.class,
                FlintSharpenPacket::encode,
                FlintSharpenPacket::decode,
                FlintSharpenPacket::handle);
        CHANNEL.registerMessage(id++, EmeraldHeartSyncPacket.class,
                EmeraldHeartSyncPacket::encode,
                EmeraldHeartSyncPacket::decode,
                EmeraldHeartSyncPacket::handle);
        CHANNEL.registerMessage(id++, MirrorTogglePacket.class,
                MirrorTogglePacket::encode,
                MirrorTogglePacket::decode,
                MirrorTogglePacket::handle);
        // This packet and TeleportPacket decode through a constructor reference, so each of them
        // needs a constructor that takes the FriendlyByteBuf.
        CHANNEL.registerMessage(id++, MirrorPlusTogglePacket.class,
                MirrorPlusTogglePacket::encode,
                MirrorPlusTogglePacket::new,
                MirrorPlusTogglePacket::handle);
        CHANNEL.registerMessage(id++, TeleportPacket.class,
                TeleportPacket::encode,
                TeleportPacket::new,
                TeleportPacket::handle);
        CHANNEL.registerMessage(id++, StoneSmeltSyncPacket.class,
                StoneSmeltSyncPacket::encode,
                StoneSmeltSyncPacket::decode,
                StoneSmeltSyncPacket::handle);
        CHANNEL.registerMessage(id++, SnowballLaunchPacket.class,
                SnowballLaunchPacket::encode,
                SnowballLaunchPacket::decode,
                SnowballLaunchPacket::handle);
    }

    public static void sendToPlayer(ServerPlayer player, Object packet) {
        // PacketDistributor.PLAYER delivers only to the connection of the player the supplier
        // returns.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    public static void sendToServer(Object packet) {
        // Called from client code; the receiving server resolves the sender from the connection,
        // as StoneSmeltSyncPacket.handle does.
        CHANNEL.sendToServer(packet);
    }
}
