// Stand-in for Minecraft 1.20.1's ShulkerBullet; not the real game.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.level.Level;

public class ShulkerBullet extends Projectile {
    public ShulkerBullet(Level level) {
        super(level);
    }
}
