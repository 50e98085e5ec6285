// Stand-in for Minecraft 1.20.1's LargeFireball; not the real game.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.level.Level;

public class LargeFireball extends Fireball {
    public LargeFireball(Level level) {
        super(level);
    }
}
