// Stand-in for Minecraft 1.20.1's Abilities; not the real game.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35935_;
    public boolean f_35936_;
}
