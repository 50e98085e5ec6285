// Stand-in for Minecraft 1.20.1's ServerPlayer: a player on the server, with its connection and the messages it was sent; not the real game.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
    /** Every system message sent to this player: chat lines and action-bar lines. */
    public final List<Message> standInMessages = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    @Override public ServerLevel m_9236_() { return (ServerLevel) super.m_9236_(); }

    public void m_240418_(Component message, boolean overlay) { standInMessages.add(new Message(message, overlay)); }

    @Override public void m_213846_(Component message) { m_240418_(message, false); }

    public record Message(Component component, boolean overlay) {
    }
}
