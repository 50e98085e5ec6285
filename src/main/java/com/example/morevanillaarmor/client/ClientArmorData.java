/*
 * Keeps, in static fields, the last values the server's sync packets delivered: one emerald pool
 * float for the local player and two maps keyed by player UUID, written by the packet handlers and
 * read by ArmorHudOverlay when it draws.
 */
package com.example.morevanillaarmor.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * What the client was last sent by the server's sync packets. A value of 0 or false removes the
 * entry.
 */
public class ClientArmorData {
    private static float emeraldHearts = 0f;
    private static final Map<UUID, Integer> BONE_SHIELD = new HashMap<>();
    private static final Map<UUID, Boolean> STICK_MOTHER = new HashMap<>();

    public static void setEmeraldHearts(float hearts) {
        emeraldHearts = hearts;
    }

    public static float getEmeraldHearts() {
        return emeraldHearts;
    }

    /**
     * Zero or negative charges remove the entry, so a removed player reads 0 from getBoneShield,
     * the same as one never synced.
     */
    public static void setBoneShield(UUID playerId, int charges) {
        if (charges > 0) {
            BONE_SHIELD.put(playerId, charges);
        } else {
            BONE_SHIELD.remove(playerId);
        }
    }

    public static int getBoneShield(UUID playerId) {
        return BONE_SHIELD.getOrDefault(playerId, 0);
    }

    public static void setStickMother(UUID playerId, boolean active) {
        if (active) {
            STICK_MOTHER.put(playerId, true);
        } else {
            STICK_MOTHER.remove(playerId);
        }
    }

    public static boolean isStickMother(UUID playerId) {
        return STICK_MOTHER.getOrDefault(playerId, false);
    }
}
