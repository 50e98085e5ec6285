// Stand-in for Minecraft 1.20.1's DragonFireball; not the real game.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.level.Level;

public class DragonFireball extends AbstractHurtingProjectile {
    public DragonFireball(Level level) {
        super(level);
    }
}
