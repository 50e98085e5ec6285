// Stand-in for Minecraft 1.20.1's KeyMapping: a named key whose state the host's keyboard sets; not the real game.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;

public class KeyMapping implements Comparable<KeyMapping> {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final String category;
    private final IKeyConflictContext context;
    private final InputConstants.Type type;
    private final int keyCode;
    private boolean isDown;
    private int clickCount;

    /**
     * The modifier argument is dropped here, unlike Forge's KeyMapping, which keeps it so that a
     * mapping with a modifier counts as down only while the modifier is held.
     */
    public KeyMapping(String name, IKeyConflictContext context, KeyModifier modifier, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.context = context;
        this.type = type;
        this.keyCode = keyCode;
        this.category = category;
        ALL.add(this);
    }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this(name, KeyConflictContext.UNIVERSAL, KeyModifier.NONE, type, keyCode, category);
    }

    public String m_90860_() { return name; }

    public String m_90858_() { return category; }

    public boolean m_90857_() { return isDown && context.isActive(); }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public void m_7249_(boolean down) { this.isDown = down; }

    /** The host's keyboard: a key or button of that code goes down (one click) or up, for every mapping bound to it. */
    public static void standInInput(InputConstants.Type type, int keyCode, boolean down) {
        for (KeyMapping mapping : ALL) {
            if (mapping.type == type && mapping.keyCode == keyCode) {
                if (down && !mapping.isDown) mapping.clickCount++;
                mapping.m_7249_(down);
            }
        }
    }

    @Override public int compareTo(KeyMapping o) { return name.compareTo(o.name); }
}
