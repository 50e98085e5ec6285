// Stand-in for Minecraft 1.20.1's Items: the vanilla items the mod and the host use, registered in ForgeRegistries.ITEMS under minecraft:<name>; not the real game.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Each item is put into ForgeRegistries.ITEMS when this class is first loaded, so lookups by name
 * find nothing before then. RecipeManager's smelting setup is one such lookup, and it skips its
 * recipes in that case. The game, by contrast, registers its items during bootstrap, before any
 * such lookup runs.
 */
public class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_41904_ = register("glass", new Item(new Item.Properties()));
    public static final Item f_41952_ = register("brown_mushroom", new Item(new Item.Properties()));
    public static final Item f_41953_ = register("red_mushroom", new Item(new Item.Properties()));
    public static final Item f_41981_ = register("snow_block", new Item(new Item.Properties()));
    public static final Item f_41999_ = register("obsidian", new Item(new Item.Properties()));
    public static final Item f_42027_ = register("glass_pane", new Item(new Item.Properties()));
    public static final Item f_42028_ = register("melon", new Item(new Item.Properties()));
    public static final Item f_42262_ = register("bone_block", new Item(new Item.Properties()));
    public static final Item f_42398_ = register("stick", new Item(new Item.Properties()));
    public static final Item f_42402_ = register("feather", new Item(new Item.Properties()));
    public static final Item f_42404_ = register("wheat_seeds", new Item(new Item.Properties()));
    public static final Item f_42405_ = register("wheat", new Item(new Item.Properties()));
    /**
     * Every armor piece here is a plain Item with durability 100, so getEquipmentSlot gives null
     * for it. In the game they are ArmorItems, and their durability comes from the material and
     * the piece, for example 55 for a leather helmet and 240 for an iron chestplate.
     */
    public static final Item f_42407_ = register("leather_helmet", new Item(new Item.Properties().m_41503_(100)));
    public static final Item f_42408_ = register("leather_chestplate", new Item(new Item.Properties().m_41503_(100)));
    public static final Item f_42462_ = register("leather_leggings", new Item(new Item.Properties().m_41503_(100)));
    public static final Item f_42463_ = register("leather_boots", new Item(new Item.Properties().m_41503_(100)));
    public static final Item f_42464_ = register("chainmail_helmet", new Item(new Item.Properties().m_41503_(100)));
    public static final Item f_42465_ = register("chainmail_chestplate", new Item(new Item.Properties().m_41503_(100)));
    public static final Item f_42466_ = register("chainmail_leggings", new Item(new Item.Properties().m_41503_(100)));
    public static final Item f_42467_ = register("chainmail_boots", new Item(new Item.Properties().m_41503_(100)));
    public static final Item f_42468_ = register("iron_helmet", new Item(new Item.Properties().m_41503_(100)));
    public static final Item f_42469_ = register("iron_chestplate", new Item(new Item.Properties().m_41503_(100)));
    public static final Item f_42470_ = register("iron_leggings", new Item(new Item.Properties().m_41503_(100)));
    public static final Item f_42471_ = register("iron_boots", new Item(new Item.Properties().m_41503_(100)));
    public static final Item f_42472_ = register("diamond_helmet", new Item(new Item.Properties().m_41503_(100)));
    public static final Item f_42473_ = register("diamond_chestplate", new Item(new Item.Properties().m_41503_(100)));
    public static final Item f_42474_ = register("diamond_leggings", new Item(new Item.Properties().m_41503_(100)));
    public static final Item f_42475_ = register("diamond_boots", new Item(new Item.Properties().m_41503_(100)));
    public static final Item f_42476_ = register("golden_helmet", new Item(new Item.Properties().m_41503_(100)));
    public static final Item f_42477_ = register("golden_chestplate", new Item(new Item.Properties().m_41503_(100)));
    public static final Item f_42478_ = register("golden_leggings", new Item(new Item.Properties().m_41503_(100)));
    public static final Item f_42479_ = register("golden_boots", new Item(new Item.Properties().m_41503_(100)));
    public static final Item f_42480_ = register("netherite_helmet", new Item(new Item.Properties().m_41503_(100)));
    public static final Item f_42481_ = register("netherite_chestplate", new Item(new Item.Properties().m_41503_(100)));
    public static final Item f_42482_ = register("netherite_leggings", new Item(new Item.Properties().m_41503_(100)));
    public static final Item f_42483_ = register("netherite_boots", new Item(new Item.Properties().m_41503_(100)));
    public static final Item f_42484_ = register("flint", new Item(new Item.Properties()));
    public static final Item f_42411_ = register("bow", new Item(new Item.Properties().m_41503_(384)));
    public static final Item f_42413_ = register("coal", new Item(new Item.Properties()));
    public static final Item f_42414_ = register("charcoal", new Item(new Item.Properties()));
    public static final Item f_42450_ = register("saddle", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42451_ = register("redstone", new Item(new Item.Properties()));
    public static final Item f_42518_ = register("slime_ball", new Item(new Item.Properties()));
    public static final Item f_42523_ = register("fishing_rod", new Item(new Item.Properties().m_41503_(64)));
    public static final Item f_42526_ = register("cod", new Item(new Item.Properties()));
    public static final Item f_42527_ = register("salmon", new Item(new Item.Properties()));
    public static final Item f_42528_ = register("tropical_fish", new Item(new Item.Properties()));
    public static final Item f_42529_ = register("pufferfish", new Item(new Item.Properties()));
    public static final Item f_42534_ = register("lapis_lazuli", new Item(new Item.Properties()));
    public static final Item f_42575_ = register("melon_slice", new Item(new Item.Properties()));
    public static final Item f_42577_ = register("pumpkin_seeds", new Item(new Item.Properties()));
    public static final Item f_42578_ = register("melon_seeds", new Item(new Item.Properties()));
    public static final Item f_42584_ = register("ender_pearl", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42588_ = register("nether_wart", new Item(new Item.Properties()));
    public static final Item f_42594_ = register("cobblestone", new Item(new Item.Properties()));
    public static final Item f_42616_ = register("emerald", new Item(new Item.Properties()));
    public static final Item f_42656_ = register("name_tag", new Item(new Item.Properties()));
    public static final Item f_42690_ = register("enchanted_book", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42715_ = register("nautilus_shell", new Item(new Item.Properties()));
    public static final Item f_42733_ = register("beetroot_seeds", new Item(new Item.Properties()));
    public static final Item f_42754_ = register("crying_obsidian", new Item(new Item.Properties()));
    public static final Item f_151049_ = register("amethyst_shard", new Item(new Item.Properties()));
    public static final Item f_151052_ = register("copper_ingot", new Item(new Item.Properties()));
    // Looked up by name (minecraft:<name>) by the host's data and by tests.
    static final Item RAW_IRON = register("raw_iron", new Item(new Item.Properties()));
    static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    /**
     * The sword and axe take only their properties, with no tier, attack damage or attack speed,
     * unlike the game's tools, whose durability of 250 comes from the iron tier.
     */
    static final Item IRON_SWORD = register("iron_sword", new SwordItem(new Item.Properties().m_41503_(250)));
    static final Item IRON_AXE = register("iron_axe", new AxeItem(new Item.Properties().m_41503_(250)));
    static final Item POTION = register("potion", new Item(new Item.Properties().m_41487_(1)));
    static final Item SPLASH_POTION = register("splash_potion", new Item(new Item.Properties().m_41487_(1)));
    static final Item LINGERING_POTION = register("lingering_potion", new Item(new Item.Properties().m_41487_(1)));
    static final Item SNOWBALL = register("snowball", new Item(new Item.Properties().m_41487_(16)));
    static final Item CACTUS = register("cactus", new Item(new Item.Properties()));
    static final Item STONE = register("stone", new Item(new Item.Properties()));
    static final Item CHEST = register("chest", new Item(new Item.Properties()));

    private static <T extends Item> T register(String name, T item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
