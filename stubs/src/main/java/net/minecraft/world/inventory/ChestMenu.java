// Stand-in for Minecraft 1.20.1's ChestMenu: a chest's slots, then the player's main inventory; not the real game.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
    public ChestMenu(Inventory playerInventory, Container chest) {
        for (int i = 0; i < chest.m_6643_(); i++) m_38897_(new Slot(chest, i, 0, 0));
        for (int i = 0; i < 36; i++) m_38897_(new Slot(playerInventory, i, 0, 0));
    }
}
