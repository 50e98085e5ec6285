// Stand-in for Forge 47's ForgeRegistries: the item registry (vanilla items go in at Bootstrap), not Forge's code.
package net.minecraftforge.registries;

import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new StandInRegistry<>();

    private ForgeRegistries() {
    }
}
