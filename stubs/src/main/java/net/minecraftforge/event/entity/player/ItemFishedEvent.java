// Stand-in for Forge 47's ItemFishedEvent: a player reels in a catch, not Forge's code.
package net.minecraftforge.event.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ItemFishedEvent extends PlayerEvent {
    private final NonNullList<ItemStack> drops = NonNullList.m_122779_();
    /**
     * This is fixed here, unlike Forge, where handlers can change the rod damage.
     */
    private final int rodDamage;

    public ItemFishedEvent(List<ItemStack> stacks, int rodDamage, Player player) {
        super(player);
        this.drops.addAll(stacks);
        this.rodDamage = rodDamage;
    }

    public NonNullList<ItemStack> getDrops() {
        return drops;
    }

    public int getRodDamage() {
        return rodDamage;
    }
}
