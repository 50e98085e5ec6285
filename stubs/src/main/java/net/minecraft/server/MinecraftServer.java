// Stand-in for Minecraft 1.20.1's MinecraftServer: holds the recipes, the loot data and the overworld; not the real game.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.storage.loot.LootDataManager;

public class MinecraftServer {
    private final RecipeManager recipeManager;
    private final LootDataManager lootData;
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
}
