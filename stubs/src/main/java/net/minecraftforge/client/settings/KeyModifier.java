// Stand-in for Forge 47's KeyModifier: the modifier key a mapping needs, not Forge's code.
package net.minecraftforge.client.settings;

public enum KeyModifier {
    CONTROL, SHIFT, ALT, NONE
}
