// Stand-in for Minecraft 1.20.1's Witch: a hostile mob that throws potions; not the real game.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Witch extends Mob {
    public Witch(Level level) {
        super(level);
    }
}
