// Stand-in for Minecraft 1.20.1's ServerLevel: the server's level; a host tick advances game time, ticks the entities and posts each player's tick; not the real game.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    /** Every particle batch sent, as "type count". */
    public final List<String> standInParticles = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        super(false, server.m_129894_());
        this.server = server;
        server.standInAddLevel(this);
    }

    @Override public MinecraftServer m_7654_() { return server; }

    public Entity m_8791_(UUID id) { return entities.get(id); }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        standInParticles.add(type + " " + count);
        return count;
    }

    /** One server tick: game time moves on, every other entity ticks, then each player's tick runs between
     * Forge's PlayerTickEvent START and END. */
    public void standInTick() {
        gameTime++;
        for (Entity entity : standInEntities()) {
            if (!(entity instanceof Player) && !entity.m_213877_()) entity.m_8119_();
        }
        for (Player player : new ArrayList<>(m_6907_())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.m_8119_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
    }
}
