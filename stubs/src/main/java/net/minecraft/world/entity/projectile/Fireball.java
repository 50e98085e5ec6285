// Stand-in for Minecraft 1.20.1's Fireball; not the real game.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.level.Level;

public abstract class Fireball extends AbstractHurtingProjectile {
    protected Fireball(Level level) {
        super(level);
    }
}
