// Stand-in for Minecraft 1.20.1's ThrowableItemProjectile: a thrown item, launched from its thrower's eyes; not the real game.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class ThrowableItemProjectile extends ThrowableProjectile {
    private ItemStack item = ItemStack.f_41583_;

    protected ThrowableItemProjectile(Level level, LivingEntity shooter) {
        super(level);
        m_6034_(shooter.m_20185_(), shooter.m_20186_() + shooter.m_20192_() - 0.1, shooter.m_20189_());
        m_5602_(shooter);
    }

    protected abstract net.minecraft.world.item.Item m_7881_();

    public void m_37446_(ItemStack stack) { this.item = stack.m_41777_(); }

    public ItemStack m_7846_() { return item.m_41619_() ? new ItemStack(m_7881_()) : item; }
}
