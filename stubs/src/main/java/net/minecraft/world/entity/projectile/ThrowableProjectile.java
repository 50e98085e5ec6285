// Stand-in for Minecraft 1.20.1's ThrowableProjectile; not the real game.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.level.Level;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(Level level) {
        super(level);
    }
}
