// Stand-in for Forge 47's ForgeGui: the HUD handed to overlays, not Forge's code.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;

public class ForgeGui {
    public Minecraft getMinecraft() {
        return Minecraft.m_91087_();
    }
}
