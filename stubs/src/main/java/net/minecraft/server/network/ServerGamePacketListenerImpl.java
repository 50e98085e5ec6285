// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl: a player's connection, which records what reaches its client and what its client sent; not the real game.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    /** Vanilla packets and mod messages, in the order they reached this player's client. */
    public final List<Object> standInReceived = new ArrayList<>();
    /** Mod messages this player's client sent to the server, in order. */
    public final List<Object> standInSent = new ArrayList<>();

    public void m_9829_(Packet<?> packet) {
        standInReceived.add(packet);
    }

    public void standInReceived(Object message) {
        standInReceived.add(message);
    }
}
