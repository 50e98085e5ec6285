// Stand-in for Minecraft 1.20.1's BlockEntity; not the real game.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
