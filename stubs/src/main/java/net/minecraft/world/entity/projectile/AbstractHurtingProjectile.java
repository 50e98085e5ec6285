// Stand-in for Minecraft 1.20.1's AbstractHurtingProjectile; not the real game.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.level.Level;

public abstract class AbstractHurtingProjectile extends Projectile {
    protected AbstractHurtingProjectile(Level level) {
        super(level);
    }
}
