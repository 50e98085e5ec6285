// Stand-in for Forge 47's KeyConflictContext: always, only with a screen open, or only in game, not Forge's code.
package net.minecraftforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext implements IKeyConflictContext {
    UNIVERSAL {
        @Override
        public boolean isActive() {
            return true;
        }
    },
    GUI {
        @Override
        public boolean isActive() {
            return screenOpen();
        }
    },
    IN_GAME {
        @Override
        public boolean isActive() {
            return !screenOpen();
        }
    };

    private static boolean screenOpen() {
        Minecraft mc = Minecraft.m_91087_();
        return mc != null && mc.f_91080_ != null;
    }
}
