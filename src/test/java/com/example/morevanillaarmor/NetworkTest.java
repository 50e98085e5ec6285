/*
 * Checks that each client-to-server message sent through ModNetwork reaches the matching skill of
 * the player who just joined. The mirror toggles and the teleport answer with a cooldown message
 * key. The snowball launch puts one snowball in the level, and the smelt and sharpen flags start
 * their timed skills. Each case joins a fresh player, puts on the full set and then sends the
 * packet. It reads the result back from TestHost, the level or the player's stacks.
 */
package com.example.morevanillaarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.morevanillaarmor.item.ModItems;
import com.example.morevanillaarmor.network.FlintSharpenPacket;
import com.example.morevanillaarmor.network.MirrorPlusTogglePacket;
import com.example.morevanillaarmor.network.MirrorTogglePacket;
import com.example.morevanillaarmor.network.ModNetwork;
import com.example.morevanillaarmor.network.SnowballLaunchPacket;
import com.example.morevanillaarmor.network.StoneSmeltSyncPacket;
import com.example.morevanillaarmor.network.TeleportPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

/** Each message the client sends through ModNetwork reaches its action on the server-side player. */
class NetworkTest {

    /**
     * A single item looked up by its minecraft registry name.
     */
    private static ItemStack vanilla(String name) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", name)));
    }

    /** The first message key a new wearer of the set gets for the packet sent after the tick that notices the set. */
    @SafeVarargs
    private static String firstReply(ServerLevel level, String name, Object packet, RegistryObject<Item>... set) {
        ServerPlayer player = TestHost.join(level, name);
        TestHost.wear(player, set);
        // One tick lets the set be noticed before the packet is sent. Only the first message key
        // the player received is returned.
        TestHost.tick(level, 1);
        ModNetwork.sendToServer(packet);
        return TestHost.messageKeys(player).get(0);
    }

    @Test
    void keyPacketsReachTheirSkills() {
        ServerLevel level = TestHost.newLevel();
        // Glass, glass plus and ender each answer with their cooldown key when used one tick after
        // the set is put on.
        assertEquals("message.morevanillaarmor.mirror.cooldown", firstReply(level, "net_glass", new MirrorTogglePacket(),
                ModItems.GLASS_HELMET, ModItems.GLASS_CHESTPLATE, ModItems.GLASS_LEGGINGS, ModItems.GLASS_BOOTS));
        assertEquals("message.morevanillaarmor.mirror_plus.cooldown", firstReply(level, "net_glass_plus", new MirrorPlusTogglePacket(),
                ModItems.GLASS_PLUS_HELMET, ModItems.GLASS_PLUS_CHESTPLATE, ModItems.GLASS_PLUS_LEGGINGS, ModItems.GLASS_PLUS_BOOTS));
        assertEquals("message.morevanillaarmor.teleport.cooldown", firstReply(level, "net_ender", new TeleportPacket(),
                ModItems.ENDER_HELMET, ModItems.ENDER_CHESTPLATE, ModItems.ENDER_LEGGINGS, ModItems.ENDER_BOOTS));

        ServerPlayer snow = TestHost.join(level, "net_snow");
        TestHost.wear(snow, ModItems.SNOW_HELMET, ModItems.SNOW_CHESTPLATE, ModItems.SNOW_LEGGINGS, ModItems.SNOW_BOOTS);
        // After 101 ticks the launch packet puts exactly one snowball into the level.
        TestHost.tick(level, 101);
        ModNetwork.sendToServer(new SnowballLaunchPacket());
        assertEquals(1, level.standInEntities().stream().filter(e -> e instanceof Snowball).count());
    }

    @Test
    void smeltAndSharpenFlagsReachTheServer() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer stone = TestHost.join(level, "net_stone");
        // A random seeded with 1 makes the smelt roll repeatable. The check below counts only the
        // spent item, which is used up even on a failed roll.
        stone.f_19796_ = RandomSource.m_216335_(1);
        TestHost.wear(stone, ModItems.STONE_HELMET, ModItems.STONE_CHESTPLATE, ModItems.STONE_LEGGINGS, ModItems.STONE_BOOTS);
        stone.m_8061_(EquipmentSlot.MAINHAND, vanilla("raw_iron"));
        stone.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42413_, 64));
        // Unlike in firstReply, no tick runs before this packet is sent.
        ModNetwork.sendToServer(new StoneSmeltSyncPacket(true));
        TestHost.tick(level, 100);
        assertEquals(63, stone.m_21206_().m_41613_(), "one coal is used after 100 ticks of smelting");

        ServerPlayer flint = TestHost.join(level, "net_flint");
        TestHost.wear(flint, ModItems.FLINT_HELMET, ModItems.FLINT_CHESTPLATE, ModItems.FLINT_LEGGINGS, ModItems.FLINT_BOOTS);
        flint.m_8061_(EquipmentSlot.MAINHAND, vanilla("iron_sword"));
        ModNetwork.sendToServer(new FlintSharpenPacket(true));
        // After 160 ticks the sword has its first level. Its tag also gains the
        // morevanillaarmor_flint_sharpness key.
        TestHost.tick(level, 160);
        assertEquals(1, EnchantmentHelper.m_44843_(Enchantments.f_44977_, flint.m_21205_()));
        assertTrue(flint.m_21205_().m_41783_().m_128441_("morevanillaarmor_flint_sharpness"));
    }
}
