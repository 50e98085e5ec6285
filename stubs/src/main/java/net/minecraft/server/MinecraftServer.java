// Stand-in for Minecraft 1.20.1's MinecraftServer: holds the recipes, the loot data, the overworld and every other level made for it, and its player list; not the real game.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.storage.loot.LootDataManager;

public class MinecraftServer {
    private final RecipeManager recipeManager;
    private final LootDataManager lootData;
    private final List<ServerLevel> levels = new ArrayList<>();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerLevel overworld;

    public MinecraftServer() {
        Bootstrap.m_135870_();
        this.recipeManager = new RecipeManager();
        this.lootData = new LootDataManager();
        this.overworld = new ServerLevel(this);
    }

    public RecipeManager m_129894_() { return recipeManager; }

    public LootDataManager m_278653_() { return lootData; }

    public ServerLevel m_129783_() { return overworld; }

    /** Called by each ServerLevel made for this server. */
    public void standInAddLevel(ServerLevel level) { levels.add(level); }

    public List<ServerLevel> standInLevels() { return levels; }

    public PlayerList m_6846_() { return playerList; }
}
