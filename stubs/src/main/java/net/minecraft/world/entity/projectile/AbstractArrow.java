// Stand-in for Minecraft 1.20.1's AbstractArrow; not the real game.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    protected AbstractArrow(Level level) {
        super(level);
    }
}
