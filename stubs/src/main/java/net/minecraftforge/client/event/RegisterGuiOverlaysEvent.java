// Stand-in for Forge 47's RegisterGuiOverlaysEvent: collects the HUD overlays mods register, not Forge's code.
package net.minecraftforge.client.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterGuiOverlaysEvent extends Event implements IModBusEvent {
    private final Map<String, IGuiOverlay> overlays = new LinkedHashMap<>();

    /**
     * Keys on the bare id, unlike Forge, which prefixes the loading mod's namespace.
     */
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        Objects.requireNonNull(overlay, "overlay");
        if (overlays.putIfAbsent(id, overlay) != null) {
            throw new IllegalStateException("duplicate GUI overlay id: " + id);
        }
    }

    public Map<String, IGuiOverlay> getOverlays() {
        return Collections.unmodifiableMap(overlays);
    }
}
