// Stand-in for Minecraft 1.20.1's LootDataManager: the host's loot data, holding the fishing treasure table; not the real game.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class LootDataManager {
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    /**
     * Only the fishing treasure table exists here, with no weights or enchantments, unlike the
     * game's data-pack tables.
     */
    public LootDataManager() {
        List<ItemStack> treasure = new ArrayList<>();
        for (String name : new String[] {"bow", "enchanted_book", "fishing_rod", "name_tag", "nautilus_shell", "saddle"}) {
            treasure.add(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", name))));
        }
        tables.put(new ResourceLocation("minecraft", "gameplay/fishing/treasure"), new LootTable(treasure));
    }

    public LootTable m_278676_(ResourceLocation id) { return tables.getOrDefault(id, LootTable.f_79105_); }
}
