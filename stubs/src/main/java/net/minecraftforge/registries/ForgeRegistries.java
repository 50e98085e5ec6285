// Stand-in for Forge 47's ForgeRegistries: the item registry, not Forge's code.
package net.minecraftforge.registries;

import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new StandInRegistry<>();

    static {
        // Vanilla items register themselves when Items is initialised; make sure that has happened.
        try {
            Class.forName("net.minecraft.world.item.Items", true, ForgeRegistries.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private ForgeRegistries() {
    }
}
