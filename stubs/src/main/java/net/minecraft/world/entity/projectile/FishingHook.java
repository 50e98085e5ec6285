// Stand-in for Minecraft 1.20.1's FishingHook: a cast line; a cast sets the bite wait to 100..600 ticks and each tick counts it down; not the real game.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class FishingHook extends Projectile {
    private int f_37090_;

    public FishingHook(Player owner, Level level) {
        super(level);
        m_5602_(owner);
        m_6034_(owner.m_20185_(), owner.m_20186_() + owner.m_20192_(), owner.m_20189_());
    }

    /** The bite wait, as the host sets it when the cast lands and counts it down. */
    public int standInTimeUntilLured() { return f_37090_; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_37090_ > 0) {
            f_37090_--;
        } else {
            f_37090_ = 100 + f_19796_.m_188503_(501);
        }
    }
}
