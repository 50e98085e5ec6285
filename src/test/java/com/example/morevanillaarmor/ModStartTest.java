/*
 * Checks the state at mod start. The loader must hold MoreVanillaArmor first, and all 117 ModItems
 * entries must resolve to the same ArmorItem objects in the Forge registry. Each piece's stats
 * must come from its material, and the emerald chestplate must show fixed values.
 */
package com.example.morevanillaarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.morevanillaarmor.item.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

class ModStartTest {

    @Test
    void everyArmorPieceIsRegisteredWithItsMaterialStats() {
        assertTrue(TestHost.LOADER.mods().get(0) instanceof MoreVanillaArmor);
        assertEquals(117, ModItems.ITEMS.getEntries().size());
        for (RegistryObject<Item> entry : ModItems.ITEMS.getEntries()) {
            // The cast also fails the test for any entry that is not an ArmorItem.
            ArmorItem armor = (ArmorItem) ForgeRegistries.ITEMS.getValue(entry.getId());
            assertSame(entry.get(), armor, entry.getId().toString());
            // Each piece's m_41462_ and m_40404_ must equal what its material gives for the
            // piece's own m_266204_ type.
            assertEquals(armor.m_40401_().m_266425_(armor.m_266204_()), armor.m_41462_());
            assertEquals(armor.m_40401_().m_7366_(armor.m_266204_()), armor.m_40404_());
        }
        ArmorItem chestplate = (ArmorItem) ForgeRegistries.ITEMS.getValue(new ResourceLocation("morevanillaarmor", "emerald_chestplate"));
        assertEquals(592, chestplate.m_41462_());
        assertEquals(9, chestplate.m_40404_());
        assertEquals(1.5F, chestplate.m_40405_());
        // Looked up by its plain registry path, fish_helmet_plus must be the very object ModItems
        // holds.
        assertSame(ModItems.FISH_HELMET_PLUS.get(), ForgeRegistries.ITEMS.getValue(new ResourceLocation("morevanillaarmor", "fish_helmet_plus")));
    }
}
