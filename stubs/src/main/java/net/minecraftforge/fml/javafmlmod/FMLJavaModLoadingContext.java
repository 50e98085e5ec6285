// Stand-in for Forge 47's FMLJavaModLoadingContext: gives the mod being loaded its own bus, not Forge's code.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public final class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    private static IEventBus current;

    private FMLJavaModLoadingContext() {
    }

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    public IEventBus getModEventBus() {
        if (current == null) {
            throw new IllegalStateException("no mod is being loaded");
        }
        return current;
    }

    /** Host only (StandInModLoader): the bus of the mod being loaded, or null. */
    public static void standInSetCurrent(IEventBus bus) {
        current = bus;
    }
}
