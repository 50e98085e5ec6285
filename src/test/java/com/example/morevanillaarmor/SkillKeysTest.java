/*
 * Checks the ender and snow armor skills from the client side. Each skill is triggered by sending
 * its packet through ModNetwork. The result is read from the translation keys of the messages sent
 * to the player, from the player's position and fall distance, and from the particles and entities
 * the level records. TestHost.join must run before any packet is sent, because it sets the player
 * that client packets arrive for.
 */
package com.example.morevanillaarmor;

import static org.junit.jupiter.api.Assertions.*;

import com.example.morevanillaarmor.network.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** The ender and snow skills, reached through the packets their keys send. */
class SkillKeysTest {

    /**
     * Returns the newest message key with the mod's prefix stripped; with no messages yet, get(-1)
     * throws.
     */
    private static String lastMessage(ServerPlayer player) {
        List<String> keys = TestHost.messageKeys(player);
        return keys.get(keys.size() - 1).replace("message.morevanillaarmor.", "");
    }

    @Test
    void teleportMovesAlongTheLookUpTo11BlocksOrShortOfABlock() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer player = TestHost.join(level, "keys_ender");
        TestHost.wear(player, "ender");
        // This yaw is what points the later teleport along +x, as the asserts of x 11 and z 0
        // show.
        player.m_146922_(-90.0F);
        TestHost.tick(level, 1);
        ModNetwork.sendToServer(new TeleportPacket());
        assertEquals("teleport.cooldown", lastMessage(player));
        // The cooldown ends on the 161st tick after the set went on: 1 + 159 ticks still give no
        // ready message, one more tick does, and no packet is needed for it.
        TestHost.tick(level, 159);
        assertEquals("teleport.cooldown", lastMessage(player));
        TestHost.tick(level, 1);
        assertEquals("teleport.ready", lastMessage(player));

        // A nonzero fall distance before teleporting lets the test see that the jump resets it to
        // 0.
        player.f_19789_ = 4.0F;
        ModNetwork.sendToServer(new TeleportPacket());
        assertEquals(11.0, player.m_20185_(), 1e-9);
        assertEquals(0.0, player.m_20186_(), 1e-6, "the eyes arrive at the end of the look, not the feet");
        assertEquals(0.0, player.m_20189_(), 1e-9);
        assertEquals(0.0F, player.f_19789_);
        // Cleared so the count below holds only the trail of this teleport.
        level.standInParticles.clear();
        TestHost.tick(level, 1);
        int trail = level.standInParticles.size();
        assertEquals(24, trail, "24 points along 11 blocks");
        // The first tick plus 4 of these 5 draw the trail, so 6 ticks give 5 trails and the last
        // tick adds none.
        TestHost.tick(level, 5);
        assertEquals(5 * trail, level.standInParticles.size(), "the trail is drawn for 5 ticks");
        ModNetwork.sendToServer(new TeleportPacket());
        assertEquals("teleport.cooldown", lastMessage(player));

        // 1 + 5 + 154 = 160 ticks after the teleport, the ready message comes.
        TestHost.tick(level, 154);
        assertEquals("teleport.ready", lastMessage(player));
        player.m_6034_(0, 0, 0);
        // A block in the look's path cuts the jump short: the player stops at x 4.5, half a block
        // before its face at x 5.
        level.m_46597_(new BlockPos(5, 1, 0), Blocks.f_50069_.m_49966_());
        ModNetwork.sendToServer(new TeleportPacket());
        assertEquals(4.5, player.m_20185_(), 1e-9);
    }

    @Test
    void snowballBurstAndPowderSnow() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer player = TestHost.join(level, "keys_snow");
        TestHost.wear(player, "snow");
        TestHost.tick(level, 101);
        ModNetwork.sendToServer(new SnowballLaunchPacket());
        // Traced: the burst throws snowballs at 0, 5 and 10 ticks after the packet, giving counts
        // 1, 1, 2, 2, 3 after 0, 4, 5, 9 and 10 ticks, and none in the 20 ticks after; the count
        // is cumulative because the snowballs stay in the level.
        int[] ticks = {0, 4, 1, 4, 1, 20};
        int[] snowballs = {1, 1, 2, 2, 3, 3};
        for (int i = 0; i < ticks.length; i++) {
            TestHost.tick(level, ticks[i]);
            List<Entity> thrown = level.standInEntities().stream().filter(e -> e instanceof Snowball).toList();
            assertEquals(snowballs[i], thrown.size(), "step " + i);
            // Every snowball so far, not only the newest, must carry the boolean tag.
            thrown.forEach(s -> assertTrue(s.getPersistentData().m_128471_("snowArmorSkill")));
        }
        // 30 ticks after the launch the skill is still cooling down.
        ModNetwork.sendToServer(new SnowballLaunchPacket());
        assertEquals("snowball.cooldown", lastMessage(player));

        // With the set on, one tick must turn the 100 set here and the fall distance of 4 back to
        // 0, with this flag set and the block placed under the player's feet.
        player.f_146808_ = true;
        player.m_146917_(100);
        level.m_46597_(player.m_20183_().m_7495_(), Blocks.f_152499_.m_49966_());
        player.f_19789_ = 4.0F;
        TestHost.tick(level, 1);
        assertEquals(0, player.m_146888_());
        assertEquals(0.0F, player.f_19789_);
    }
}
