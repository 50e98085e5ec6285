// Stand-in for Minecraft 1.20.1's DamageSources: the damage kinds the mod and the host use; not the real game.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269075_(Player player) { return new DamageSource("player", player, player); }

    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource("mob", mob, mob); }

    public DamageSource m_269109_() { return new DamageSource("freeze", null, null); }

    public DamageSource m_269264_() { return new DamageSource("generic", null, null); }

    public DamageSource m_268989_() { return new DamageSource("fall", null, null); }

    public DamageSource m_269374_(Entity thorns) { return new DamageSource("thorns", thorns, thorns); }

    /** indirectMagic: a potion or cloud, caused by its owner. */
    public DamageSource m_269104_(Entity direct, Entity owner) { return new DamageSource("indirectMagic", direct, owner); }
}
