/*
 * Drives the client handlers and the server handlers together in one process. play and dress give
 * a ServerPlayer and the client's LocalPlayer the same name and armor, and keys sets raw key and
 * mouse states and runs client ticks. The tests then read the sent and received lists on each
 * player's f_8906_, the message keys the server sent back, cancelled events and the text the HUD
 * overlays draw. Key state persists from one test to the next, which is why releaseKeys runs after
 * every test.
 */
package com.example.morevanillaarmor;

import static com.example.morevanillaarmor.item.ModItems.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.morevanillaarmor.client.ModKeyBindings;
import com.example.morevanillaarmor.network.FlintSharpenPacket;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The client side in single player: keys, the stone and flint triggers, and the HUD of what the server syncs. */
class ClientTest {
    private static final Minecraft MC = Minecraft.m_91087_();

    /** The server's player and this client's local player: one name, the same armor on both. */
    @SafeVarargs
    private static ServerPlayer play(ServerLevel level, String name, RegistryObject<? extends Item>... set) {
        ServerPlayer player = TestHost.join(level, name);
        // Each call replaces the client's level and LocalPlayer, so only the most recently played
        // player is the local one.
        MC.f_91073_ = new ClientLevel(level.m_7654_().m_129894_());
        MC.f_91074_ = new LocalPlayer(MC.f_91073_, name);
        dress(player, set);
        return player;
    }

    @SafeVarargs
    private static void dress(ServerPlayer player, RegistryObject<? extends Item>... set) {
        TestHost.wear(player, set);
        TestHost.wear(MC.f_91074_, set);
    }

    private static void hold(ServerPlayer player, String item) {
        // Both sides get the same item because the client checks its local player and the server
        // checks its own; null gives an empty hand.
        for (Player p : List.of(player, MC.f_91074_)) {
            p.m_8061_(EquipmentSlot.MAINHAND, item == null ? ItemStack.f_41583_
                    : new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", item))));
        }
    }

    /**
     * Sets alt, key code 340 and mouse button 1 together, the last two as the single sneakAndUse
     * switch, then runs clientTicks client ticks so handlers see that state for that many ticks.
     */
    private static void keys(boolean alt, boolean sneakAndUse, int clientTicks) {
        KeyMapping.standInInput(InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_LEFT_ALT, alt);
        KeyMapping.standInInput(InputConstants.Type.KEYSYM, 340, sneakAndUse);
        KeyMapping.standInInput(InputConstants.Type.MOUSE, 1, sneakAndUse);
        for (int i = 0; i < clientTicks; i++) MC.standInTick();
    }

    /** Alt held for three client ticks, then let go. */
    private static void pressAlt() {
        keys(true, false, 3);
        keys(false, false, 1);
    }

    @AfterEach
    void releaseKeys() {
        // A released tick also gives change-driven handlers the chance to send their stop packet
        // before the next test starts.
        keys(false, false, 1);
    }

    private static boolean hitIsCancelled(ServerLevel level, ServerPlayer player) {
        // A 1-point hit with the level's m_269264_ source; true means a handler cancelled the
        // whole hit, as the active mirror does.
        LivingHurtEvent event = new LivingHurtEvent(player, level.m_269111_().m_269264_(), 1.0F);
        MinecraftForge.EVENT_BUS.post(event);
        return event.isCanceled();
    }

    @Test
    void fourKeysAreRegisteredAndNamed() {
        assertEquals(List.of(ModKeyBindings.MIRROR_KEY, ModKeyBindings.MIRROR_PLUS_KEY, ModKeyBindings.TELEPORT_KEY,
                ModKeyBindings.SNOWBALL_KEY), TestHost.LOADER.keyMappings());
        for (KeyMapping key : TestHost.LOADER.keyMappings()) {
            // Each mapping's m_90860_ string needs a translation, and its m_90858_ string must
            // translate to the mod's display name.
            assertTrue(Language.m_128107_().m_6722_(key.m_90860_()), key.m_90860_());
            assertEquals("More Vanilla Armor", Language.m_128107_().m_6834_(key.m_90858_()));
        }
    }

    @Test
    void heldAltSendsOnceAndTheSenderActs() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer glass = play(level, "key_glass", GLASS_HELMET, GLASS_CHESTPLATE, GLASS_LEGGINGS, GLASS_BOOTS);
        // 1201 ticks pass the mirror's wait, so the first press finds it ready and makes it
        // active.
        TestHost.tick(level, 1201);
        pressAlt();
        assertTrue(hitIsCancelled(level, glass));
        // Alt was held for three ticks, yet the mirror toggled only once: this second press finds
        // it already active and only adds the mirror.active message.
        pressAlt();
        assertEquals(List.of("message.morevanillaarmor.mirror.ready", "message.morevanillaarmor.mirror.active"),
                TestHost.messageKeys(glass), "one toggle per press");

        ServerPlayer plus = play(level, "key_plus", GLASS_PLUS_HELMET, GLASS_PLUS_CHESTPLATE, GLASS_PLUS_LEGGINGS, GLASS_PLUS_BOOTS);
        TestHost.tick(level, 1201);
        pressAlt();
        assertTrue(hitIsCancelled(level, plus));

        ServerPlayer ender = play(level, "key_ender", ENDER_HELMET, ENDER_CHESTPLATE, ENDER_LEGGINGS, ENDER_BOOTS);
        // 161 ticks pass the teleport's wait; the press then moves the ender wearer so that
        // m_20189_ reads 11.0, and the teleport itself adds no message.
        TestHost.tick(level, 161);
        pressAlt();
        assertEquals(11.0, ender.m_20189_(), 1e-9);
        assertEquals(List.of("message.morevanillaarmor.teleport.ready"), TestHost.messageKeys(ender));

        ServerPlayer snow = play(level, "key_snow", SNOW_HELMET, SNOW_CHESTPLATE, SNOW_LEGGINGS, SNOW_BOOTS);
        // After 101 ticks the snowball is ready, and this press throws the one Snowball counted at
        // the end.
        TestHost.tick(level, 101);
        pressAlt();
        assertEquals(List.of("message.morevanillaarmor.snowball.ready"), TestHost.messageKeys(snow));

        ServerPlayer none = play(level, "key_none");
        pressAlt();
        // With no armor, one alt press still sends four packets, as many as there are keys, and
        // the server acts on none of them.
        assertEquals(4, none.f_8906_.standInSent.size());
        assertEquals(List.of(), TestHost.messageKeys(none));
        assertFalse(hitIsCancelled(level, none));
        // The only Snowball in the level is the snow wearer's, so the unarmored player's press
        // threw none.
        assertEquals(1, level.standInEntities().stream().filter(e -> e instanceof Snowball).count());
    }

    @Test
    void stoneSmeltingIsSentOnChangeAndBlocksUseOnTheClient() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer stone = play(level, "client_stone", STONE_HELMET, STONE_CHESTPLATE, STONE_LEGGINGS, STONE_BOOTS);
        hold(stone, "raw_iron");
        for (Player p : List.of(stone, MC.f_91074_)) p.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42413_, 64));
        // Three held ticks send one packet, because the trigger sends only when its state changes.
        keys(false, true, 3);
        assertEquals(1, stone.f_8906_.standInSent.size());
        assertFalse(MC.f_91066_.f_92095_.m_90859_(), "the use click is consumed");
        TestHost.tick(level, 100);
        assertEquals(63, stone.m_21206_().m_41613_(), "one coal is used after 100 ticks of smelting");
        // Releasing sends the second packet, the stop, and the next 100 ticks use nothing.
        keys(false, false, 3);
        assertEquals(2, stone.f_8906_.standInSent.size());
        TestHost.tick(level, 100);
        assertEquals(63, stone.m_21206_().m_41613_());

        LocalPlayer local = MC.f_91074_;
        local.m_20260_(true);
        for (String item : new String[] {"raw_iron", null}) {
            hold(stone, item);
            List<PlayerInteractEvent> clicks = List.of(new PlayerInteractEvent.RightClickItem(local, InteractionHand.MAIN_HAND),
                    new PlayerInteractEvent.RightClickBlock(local, InteractionHand.MAIN_HAND, new BlockPos(0, 0, 0),
                            new BlockHitResult(new Vec3(0, 0, 0), Direction.UP, new BlockPos(0, 0, 0), false)),
                    new PlayerInteractEvent.EntityInteract(local, InteractionHand.MAIN_HAND, stone));
            clicks.forEach(MinecraftForge.EVENT_BUS::post);
            // With raw_iron held all three kinds of interaction are cancelled, and with an empty
            // hand none are, so the held item decides the block, not the kind of click.
            assertEquals(item != null ? List.of(true, true, true) : List.of(false, false, false),
                    clicks.stream().map(Event::isCanceled).toList(), String.valueOf(item));
        }
    }

    @Test
    void sneakAndUseWithASwordInFlintGiveSharpnessOneAfter160Ticks() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer flint = play(level, "client_flint", FLINT_HELMET, FLINT_CHESTPLATE, FLINT_LEGGINGS, FLINT_BOOTS);
        // wasSharpening is false on entry, so holding sneakAndUse without a weapon leaves the flag
        // false and sends nothing.
        keys(false, true, 3);
        assertEquals(List.of(), flint.f_8906_.standInSent, "an empty hand does not sharpen");
        hold(flint, "iron_sword");
        // With the sword the flag turns true and the start packet goes out; 160 server ticks of
        // counting then raise the sword's f_44977_ enchantment to level 1.
        keys(false, true, 3);
        TestHost.tick(level, 160);
        assertEquals(1, EnchantmentHelper.m_44843_(Enchantments.f_44977_, flint.m_21205_()));
        keys(false, false, 3);
        // The start and the stop make exactly two FlintSharpenPackets, however long the keys were
        // held.
        assertEquals(2, flint.f_8906_.standInSent.stream().filter(m -> m instanceof FlintSharpenPacket).count());
    }

    private static List<String> hud() {
        GuiGraphics graphics = new GuiGraphics();
        // Draws every registered overlay at 320 by 240 into one fresh GuiGraphics and returns the
        // recorded lines from top to bottom.
        TestHost.LOADER.guiOverlays().values().forEach(o -> o.render(new ForgeGui(), graphics, 0, 320, 240));
        return graphics.standInDrawn;
    }

    @Test
    void hudShowsWhatTheServerSyncsWhileSet() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer player = play(level, "client_hud", EMERALD_HELMET, EMERALD_CHESTPLATE, EMERALD_LEGGINGS, EMERALD_BOOTS);
        TestHost.tick(level, 1201);
        // Only the pool line appears: the bone charges are 0 and the stick mother flag is unset,
        // and ArmorHudOverlay skips both.
        assertEquals(List.of("Emerald pool: 20.0"), hud());
        dress(player, STICK_MOTHER_HELMET, STICK_MOTHER_CHESTPLATE, STICK_MOTHER_LEGGINGS, STICK_MOTHER_BOOTS);
        // One tick after the emerald pieces come off, the pool is no longer above 0, so its line
        // goes and the stick mother line appears.
        TestHost.tick(level, 1);
        assertEquals(List.of("Stick Mother set"), hud());
        dress(player, STICK_MOTHER_HELMET, BONE_CHESTPLATE);
        // The helmet with a bone chestplate no longer counts as the stick mother set, and the
        // chestplate's charges reach 5 once 1200 ticks have passed.
        TestHost.tick(level, 1201);
        assertEquals(List.of("Bone shield: 5"), hud());
    }
}
