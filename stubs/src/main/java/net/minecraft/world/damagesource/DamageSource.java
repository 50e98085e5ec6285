// Stand-in for Minecraft 1.20.1's DamageSource: a kind of damage, its direct and its causing entity; not the real game.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(String msgId, Entity directEntity, Entity causingEntity) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public String m_19385_() { return msgId; }

    public Entity m_7639_() { return causingEntity; }

    public Entity m_7640_() { return directEntity; }

    @Override public String toString() { return "DamageSource (" + msgId + ")"; }
}
