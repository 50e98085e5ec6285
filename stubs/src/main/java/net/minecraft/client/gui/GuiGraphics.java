// Stand-in for Minecraft 1.20.1's GuiGraphics: records the text drawn; not the real game.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<String> standInDrawn = new ArrayList<>();

    public int m_280488_(Font font, String text, int x, int y, int color) {
        standInDrawn.add(text);
        return x + text.length() * 6;
    }
}
