/*
 * Checks what the player tick does while a full armor set is worn. The level is ticked, and the
 * test reads attributes, effects, maximum health, abilities and the packets each player's
 * connection received. Removing only the helmet must end each bonus, so one missing piece counts
 * as no set. Relogs are imitated by posting PlayerLoggedOutEvent and ticking the same player
 * object on, with no login event, so the bonuses must still be found and taken back afterwards.
 */
package com.example.morevanillaarmor;

import static org.junit.jupiter.api.Assertions.*;

import com.example.morevanillaarmor.client.ClientArmorData;
import com.example.morevanillaarmor.network.StickMotherSyncPacket;

import java.util.*;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundPlayerAbilitiesPacket;
import net.minecraft.server.level.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

/** Bonuses the player tick gives while a set is worn and takes back when a piece comes off. */
class WornSetsTest {

    /**
     * Emptying one slot is enough to break the set; the other three pieces stay on.
     */
    private static void takeOffHelmet(Player player) {
        player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
    }

    /**
     * The flag picks which of the two attributes is read; in the rows below, the first number is
     * for false and the second for true.
     */
    private static double value(Player player, boolean toughness) {
        return player.m_21051_(toughness ? Attributes.f_22285_ : Attributes.f_22284_).m_22135_();
    }

    @Test
    void attributeSetsAddTheirBonusOnceWhileWorn() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer player = TestHost.join(level, "worn_attributes");
        // Names with no colon are the mod's sets, the others vanilla ones. wear fills all four
        // slots, so each row is the only set on, and the value must be that row's alone: netherite
        // gives 7 and 0, not a sum of earlier rows. Two ticks let the player tick apply it.
        for (String row : new String[] {"wooden 1 0", "copper 1 0", "minecraft:leather 0 16",
                "minecraft:iron 2 0", "minecraft:chainmail 0 4", "minecraft:diamond 3 0", "minecraft:netherite 7 0"}) {
            String[] cell = row.split(" ");
            TestHost.wear(player, cell[0]);
            TestHost.tick(level, 2);
            assertEquals(Double.parseDouble(cell[1]), value(player, false), row);
            assertEquals(Double.parseDouble(cell[2]), value(player, true), row);
        }
        takeOffHelmet(player);
        TestHost.tick(level, 1);
        // Both attributes drop to 0 one tick after the helmet comes off.
        assertEquals(0.0, value(player, false) + value(player, true));
    }

    /** The player's effects as "name=amplifier", sorted by name. */
    private static String effects(Player player) {
        // Each effect becomes its registry path, with the namespace dropped, plus its amplifier,
        // as in haste=1; sorting makes the string independent of the map's order.
        return player.m_21221_().values().stream()
                .map(e -> BuiltInRegistries.f_256974_.m_7981_(e.m_19544_()).m_135815_() + "=" + e.m_19564_())
                .sorted().collect(Collectors.joining(" "));
    }

    @Test
    void effectSetsGiveTheirEffectsAndTakeOnlyThoseBack() {
        ServerLevel level = TestHost.newLevel();
        String[] rows = {"lapis speed=0 water_breathing=0", "amethyst night_vision=0", "feather slow_falling=0",
            "minecraft:golden haste=1", "coal haste=0", "crying_obsidian fire_resistance=0 regeneration=1 strength=1",
            "redstone regeneration=0 strength=0", "obsidian fire_resistance=0", "minecraft:netherite fire_resistance=0 resistance=0",
            "emerald resistance=1", "stick_mother invisibility=0"};
        // Keyed by the whole row and kept in row order; the expected effects are the row after its
        // first space, and the row doubles as the assert message.
        Map<String, ServerPlayer> players = new LinkedHashMap<>();
        for (String row : rows) {
            String set = row.split(" ")[0];
            // Each set gets its own player, so no two sets mix.
            players.put(row, TestHost.join(level, "worn_" + set));
            TestHost.wear(players.get(row), set);
        }
        ServerPlayer lapis = players.get(rows[0]);
        // This effect is the player's own, added before the set is ticked; it is what is left, as
        // speed=0, when the helmet comes off, so the set takes back only the effects it gave.
        lapis.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 6000, 0));
        TestHost.tick(level, 2);
        players.forEach((row, player) -> assertEquals(row.substring(row.indexOf(' ') + 1), effects(player), row));
        ServerPlayer stickMother = players.get(rows[10]);
        // The stick_mother set also marks the player by UUID in the client-side data, and removing
        // the set clears the mark.
        assertTrue(ClientArmorData.isStickMother(stickMother.m_20148_()));

        players.values().forEach(WornSetsTest::takeOffHelmet);
        TestHost.tick(level, 2);
        players.forEach((set, player) -> assertEquals(player == lapis ? "speed=0" : "", effects(player), set));
        assertFalse(ClientArmorData.isStickMother(stickMother.m_20148_()));
        assertEquals(2, stickMother.f_8906_.standInReceived.stream().filter(m -> m instanceof StickMotherSyncPacket).count(), "on, then off");
    }

    @Test
    void mushroomSetsRaiseMaxHealthAndGiveItBack() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer brown = TestHost.join(level, "worn_brown_mushroom");
        TestHost.wear(brown, "brown_mushroom");
        ServerPlayer red = TestHost.join(level, "worn_red_mushroom");
        TestHost.wear(red, "red_mushroom");
        TestHost.tick(level, 2);
        // Base 20 becomes 40 with the brown set and 60 with the red set.
        assertEquals(40.0F, brown.m_21233_());
        assertEquals(60.0F, red.m_21233_());
        // Brown at full health of 40 is cut down to the new maximum of 20 when its set comes off,
        // while red at 15 stays at 15.
        brown.m_21153_(40.0F);
        red.m_21153_(15.0F);
        takeOffHelmet(brown);
        takeOffHelmet(red);
        TestHost.tick(level, 1);
        assertEquals("20.0 20.0", brown.m_21233_() + " " + brown.m_21223_());
        assertEquals("20.0 15.0", red.m_21233_() + " " + red.m_21223_());
    }

    /** The saved +20 and x2 modifiers are still on the attribute when the player comes back. */
    @Test
    void mushroomSetsWornAcrossARelogKeepTheirMaxHealthAndGiveItBack() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer brown = TestHost.join(level, "relog_brown_mushroom");
        TestHost.wear(brown, "brown_mushroom");
        ServerPlayer red = TestHost.join(level, "relog_red_mushroom");
        TestHost.wear(red, "red_mushroom");
        // This player logs out in the set and takes the helmet off before the next tick, so it
        // must come back at 20.
        ServerPlayer without = TestHost.join(level, "relog_without_mushroom");
        TestHost.wear(without, "brown_mushroom");
        TestHost.tick(level, 1);
        // Logging out and ticking on must not add the modifiers a second time: 40 and 60 stay, and
        // removing the helmets still gives 20.
        for (ServerPlayer player : List.of(brown, red, without)) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        }
        takeOffHelmet(without);
        TestHost.tick(level, 1);
        assertEquals("40.0 60.0", brown.m_21233_() + " " + red.m_21233_());
        assertEquals(20.0F, without.m_21233_(), "back without the set");
        takeOffHelmet(brown);
        takeOffHelmet(red);
        TestHost.tick(level, 1);
        assertEquals("20.0 20.0", brown.m_21233_() + " " + red.m_21233_());
    }

    /** Effects the set gave are taken back after a relog as before it. */
    @Test
    void effectSetsWornAcrossARelogStillTakeTheirEffectsBack() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer player = TestHost.join(level, "relog_lapis");
        TestHost.wear(player, "lapis");
        TestHost.tick(level, 1);
        // One tick after the logout the set's two effects are still there, so the removal below
        // acts on effects the set gave before the logout.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        TestHost.tick(level, 1);
        assertEquals("speed=0 water_breathing=0", effects(player));
        takeOffHelmet(player);
        TestHost.tick(level, 1);
        assertEquals("", effects(player));
    }

    /** Put on in the air, the set grants may-fly and takes it back; may-fly it found in place stays. */
    @Test
    void featherFlightTheSetGaveEndsWithTheSet() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer granted = TestHost.join(level, "feather_granted");
        ServerPlayer flyer = TestHost.join(level, "feather_flyer");
        flyer.m_150110_().f_35936_ = true;
        for (ServerPlayer player : List.of(granted, flyer)) {
            TestHost.wear(player, "feather");
        }
        TestHost.tick(level, 1);
        assertTrue(granted.m_150110_().f_35936_);
        takeOffHelmet(granted);
        takeOffHelmet(flyer);
        TestHost.tick(level, 1);
        assertFalse(granted.m_150110_().f_35936_);
        assertTrue(flyer.m_150110_().f_35936_);
    }

    @Test
    void featherFlightLasts60TicksInTheAirAndIsClearedOnceWhenTheSetComesOff() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer player = TestHost.join(level, "worn_feather");
        TestHost.wear(player, "feather");
        Abilities abilities = player.m_150110_();
        TestHost.tick(level, 1);
        assertTrue(abilities.f_35936_);
        // Run twice to show the 60-tick limit starts over after the player lands.
        for (int flight = 0; flight < 2; flight++) {
            // This flag is set true as if the player took off; it holds through 59 ticks, and both
            // flags are off on the 60th.
            abilities.f_35935_ = true;
            TestHost.tick(level, 59);
            assertTrue(abilities.f_35935_);
            TestHost.tick(level, 1);
            assertFalse(abilities.f_35935_ || abilities.f_35936_, "ends in the air");
            // One tick on the ground gives the first flag back; the player then leaves the ground
            // for the next round.
            player.m_6853_(true);
            TestHost.tick(level, 1);
            assertTrue(abilities.f_35936_, "back on the ground");
            player.m_6853_(false);
        }
        // The set comes off mid-flight.
        abilities.f_35935_ = true;
        takeOffHelmet(player);
        TestHost.tick(level, 1);
        // The count is taken after the tick that clears the flags; a second tick must send nothing
        // more.
        List<Object> received = player.f_8906_.standInReceived;
        int synced = received.size();
        TestHost.tick(level, 1);
        assertEquals(synced, received.size(), "cleared once");
        // The newest packet must be an abilities packet, or the cast throws, and both flags it
        // carries must read false.
        ClientboundPlayerAbilitiesPacket last = (ClientboundPlayerAbilitiesPacket) received.get(synced - 1);
        assertFalse(abilities.f_35935_ || abilities.f_35936_ || last.m_132930_() || last.m_132932_());
    }
}
