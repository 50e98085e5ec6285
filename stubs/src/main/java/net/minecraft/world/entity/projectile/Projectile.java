// Stand-in for Minecraft 1.20.1's Projectile: an entity with an owner that can be shot; not the real game.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(Level level) {
        super(level);
        this.width = 0.25F;
        this.height = 0.25F;
    }

    public void m_5602_(Entity owner) { this.owner = owner; }

    public Entity m_19749_() { return owner; }

    /** shoot: along (x, y, z) at the velocity, spread by the inaccuracy. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 direction = new Vec3(x, y, z).m_82541_();
        double spread = 0.0075 * inaccuracy;
        m_20256_(new Vec3(direction.f_82479_ + f_19796_.m_188500_() * spread, direction.f_82480_ + f_19796_.m_188500_() * spread,
                direction.f_82481_ + f_19796_.m_188500_() * spread).m_82490_(velocity));
    }

    /** shootFromRotation: along the pitch and yaw given, plus the shooter's own motion. */
    public void m_37251_(Entity shooter, float xRot, float yRot, float zOffset, float velocity, float inaccuracy) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(yRot);
        m_6686_(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(Math.toRadians(xRot + zOffset)), Math.cos(yaw) * Math.cos(pitch), velocity, inaccuracy);
        Vec3 motion = shooter.m_20184_();
        m_20256_(m_20184_().m_82549_(new Vec3(motion.f_82479_, shooter.m_20096_() ? 0 : motion.f_82480_, motion.f_82481_)));
    }
}
