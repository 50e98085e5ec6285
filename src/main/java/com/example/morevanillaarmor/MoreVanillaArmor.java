package com.example.morevanillaarmor;

import com.example.morevanillaarmor.item.ModItems;
import com.example.morevanillaarmor.network.ModNetwork;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The class Forge constructs: it hands the items to the mod event bus and registers the packets.
 */
@Mod("morevanillaarmor")
public class MoreVanillaArmor {

    public MoreVanillaArmor() {
        ModItems.ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModNetwork.register();
    }
}
