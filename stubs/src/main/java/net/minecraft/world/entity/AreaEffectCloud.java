// Stand-in for Minecraft 1.20.1's AreaEffectCloud: a lingering potion cloud; its saved data holds its owner and potion; not the real game.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.Level;

public class AreaEffectCloud extends Entity {
    private LivingEntity owner;
    private Potion potion;

    public AreaEffectCloud(Level level, double x, double y, double z) {
        super(level);
        m_6034_(x, y, z);
    }

    public void m_19718_(LivingEntity owner) { this.owner = owner; }

    public LivingEntity m_19749_() { return owner; }

    public void m_19722_(Potion potion) { this.potion = potion; }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (owner != null) tag.m_128362_("Owner", owner.m_20148_());
        if (potion != null) tag.m_128359_("Potion", BuiltInRegistries.f_256980_.m_7981_(potion).toString());
    }
}
