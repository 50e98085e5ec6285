/*
 * Declares four client key mappings under one controls category and registers them during the
 * mod-bus key-mapping event; KeyInputHandler reads their pressed state every tick. Each mapping
 * works only in the in-game context and needs no modifier. All four default to left Alt, and
 * players can rebind them in the controls screen.
 */
package com.example.morevanillaarmor.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * Bus MOD is required because RegisterKeyMappingsEvent is posted on the mod event bus, not on the
 * Forge bus that KeyInputHandler listens on.
 */
@Mod.EventBusSubscriber(modid = "morevanillaarmor", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModKeyBindings {
    // 镜子按键
    public static final KeyMapping MIRROR_KEY = new KeyMapping(
            "key.morevanillaarmor.mirror",
            KeyConflictContext.IN_GAME,
            KeyModifier.NONE,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_LEFT_ALT,
            "key.categories.morevanillaarmor"
    );

    // 镜子+按键
    public static final KeyMapping MIRROR_PLUS_KEY = new KeyMapping(
            "key.morevanillaarmor.mirror_plus",
            KeyConflictContext.IN_GAME,
            KeyModifier.NONE,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_LEFT_ALT,
            "key.categories.morevanillaarmor"
    );

    // 传送技能键（默认绑定左 Alt 键，可在设置里修改）
    public static final KeyMapping TELEPORT_KEY = new KeyMapping(
            "key.morevanillaarmor.teleport",
            KeyConflictContext.IN_GAME,
            KeyModifier.NONE,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_LEFT_ALT,
            "key.categories.morevanillaarmor"
    );

    public static final KeyMapping SNOWBALL_KEY = new KeyMapping(
            "key.morevanillaarmor.snowball",
            KeyConflictContext.IN_GAME,
            KeyModifier.NONE,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_LEFT_ALT,
            "key.categories.morevanillaarmor"
    );

    /**
     * Only mappings passed to register appear in the controls screen and get bound. The static
     * fields are built when the class loads, which is before this handler can run.
     */
    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(MIRROR_KEY);
        event.register(MIRROR_PLUS_KEY);
        event.register(TELEPORT_KEY);
        event.register(SNOWBALL_KEY);
    }
}
