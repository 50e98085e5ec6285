// Stand-in for Minecraft 1.20.1's PlayerList: the players online on a server, read from all of its levels; not the real game.
package net.minecraft.server.players;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> m_11314_() {
        return server.standInLevels().stream().flatMap(level -> level.m_6907_().stream())
                .filter(p -> p instanceof ServerPlayer).map(p -> (ServerPlayer) p).toList();
    }
}
