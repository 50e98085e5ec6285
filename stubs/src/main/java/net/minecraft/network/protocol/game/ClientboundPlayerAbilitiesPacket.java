// Stand-in for Minecraft 1.20.1's ClientboundPlayerAbilitiesPacket: a copy of the ability flags sent to the client; not the real game.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.player.Abilities;

public class ClientboundPlayerAbilitiesPacket implements Packet<Object> {
    private final boolean flying;
    private final boolean canFly;

    public ClientboundPlayerAbilitiesPacket(Abilities abilities) {
        this.flying = abilities.f_35935_;
        this.canFly = abilities.f_35936_;
    }

    public boolean m_132930_() { return flying; }

    public boolean m_132932_() { return canFly; }
}
