/*
 * Defines the mod's armor materials as enum constants, each fixing a name, durability multiplier,
 * per-slot protection, enchantability, equip sound, toughness, knockback resistance and repair
 * ingredient. The game reads them through the ArmorMaterial methods at the end. Those methods
 * return the stored values directly, except durability, which is computed from a shared per-slot
 * base table times the multiplier. The enum constants are constructed before the static table is
 * assigned; this works only because the table is read later by the durability method and never
 * during construction.
 */
package com.example.morevanillaarmor.item;

import java.util.EnumMap;
import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Blocks;

public enum ModArmorMaterials implements ArmorMaterial {

    /**
     * Arguments in order: name, durability multiplier, protection for helmet, chestplate, leggings
     * and boots, enchantability, equip sound, toughness, knockback resistance, and repair
     * ingredient supplier. WOOD is the only constant repaired by an item tag rather than by listed
     * items.
     */
    WOOD(
            "wood",
            4,
            createMap(0, 1, 1, 0),
            3,
            SoundEvents.f_11678_,
            0.0F,
            0.0F,
            () -> Ingredient.m_204132_(ItemTags.f_13168_)
    ),
    /**
     * The block is converted to its item form because an Ingredient matches item stacks.
     */
    CACTUS(
            "cactus",
            4,
            createMap(0, 2, 1, 0),
            3,
            SoundEvents.f_11678_,
            0.0F,
            0.0F,
            () -> Ingredient.m_43929_(Blocks.f_50128_.m_5456_())
    ),
    /**
     * COAL gives 1+2+1+1 = 5 armor points for a full set. Its durability runs from 11*8 = 88 for
     * the helmet up to 16*8 = 128 for the chestplate.
     */
    COAL(
            "coal",
            8,
            createMap(1, 2, 1, 1),
            5,
            SoundEvents.f_11672_,
            0.0F,
            0.0F,
            () -> Ingredient.m_43929_(Items.f_42413_)
    ),
    COPPER(
            "copper",
            8,
            createMap(1, 4, 3, 1),
            7,
            SoundEvents.f_11677_,
            0.0F,
            0.0F,
            () -> Ingredient.m_43929_(Items.f_151052_)
    ),
    REDSTONE(
            "redstone",
            15,
            createMap(2, 5, 4, 2),
            12,
            SoundEvents.f_11676_,
            0.0F,
            0.0F,
            () -> Ingredient.m_43929_(Items.f_42451_)
    ),
    LAPIS(
            "lapis",
            15,
            createMap(2, 5, 4, 2),
            12,
            SoundEvents.f_11673_,
            0.0F,
            0.0F,
            () -> Ingredient.m_43929_(Items.f_42534_)
    ),
    AMETHYST(
            "amethyst",
            30,
            createMap(3, 6, 5, 3),
            10,
            SoundEvents.f_11673_,
            1.0F,
            0.0F,
            () -> Ingredient.m_43929_(Items.f_151049_)
    ),
    /**
     * EMERALD has the highest multiplier apart from STICK_MOTHER, giving a chestplate durability
     * of 16*37 = 592.
     */
    EMERALD(
            "emerald",
            37,
            createMap(4, 9, 7, 4),
            15,
            SoundEvents.f_11679_,
            1.5F,
            0.0F,
            () -> Ingredient.m_43929_(Items.f_42616_)
    ),
    BONE(
            "bone",
            15,
            createMap(2, 6, 4, 1),
            9,
            SoundEvents.f_11672_,
            0.0F,
            0.0F,
            () -> Ingredient.m_43929_(Items.f_42262_)
    ),
    /**
     * OBSIDIAN and CRYING_OBSIDIAN share every number, including 5+11+9+5 = 30 points per set, the
     * most of any constant. Only their sound and repair item differ.
     */
    OBSIDIAN(
            "obsidian",
            33,
            createMap(5, 11, 9, 5),
            10,
            SoundEvents.f_11673_,
            0.0F,
            0.0F,
            () -> Ingredient.m_43929_(Items.f_41999_)
    ),
    CRYING_OBSIDIAN(
            "crying_obsidian",
            33,
            createMap(5, 11, 9, 5),
            10,
            SoundEvents.f_11679_,
            0.0F,
            0.0F,
            () -> Ingredient.m_43929_(Items.f_42754_)
    ),
    FLINT(
            "flint",
            8,
            createMap(1, 4, 3, 1),
            7,
            SoundEvents.f_11672_,
            0.0F,
            0.0F,
            () -> Ingredient.m_43929_(Items.f_42484_)
    ),
    /**
     * STICK_MOTHER gives zero protection in every slot and has the lowest enchantability. Its
     * Integer.MAX_VALUE multiplier depends on the clamp in the durability method.
     */
    STICK_MOTHER(
            "stick_mother",
            Integer.MAX_VALUE,
            createMap(0, 0, 0, 0),
            1,
            SoundEvents.f_11678_,
            0.0F,
            0.0F,
            () -> Ingredient.m_43929_(Items.f_42398_)
    ),
    FEATHER(
            "feather",
            5,
            createMap(0, 1, 1, 0),
            6,
            SoundEvents.f_11678_,
            3.5F,
            0.0F,
            () -> Ingredient.m_43929_(Items.f_42402_)
    ),
    /**
     * SLIME is the only constant with nonzero knockback resistance. It also has the highest
     * toughness (5.0) and the highest enchantability (25).
     */
    SLIME(
            "slime",
            15,
            createMap(2, 5, 6, 2),
            25,
            SoundEvents.f_11678_,
            5.0F,
            0.2F,
            () -> Ingredient.m_43929_(Items.f_42518_)
    ),
    BROWN_MUSHROOM(
            "brown_mushroom",
            8,
            createMap(1, 3, 2, 1),
            3,
            SoundEvents.f_11678_,
            2.0F,
            0.0F,
            () -> Ingredient.m_43929_(Items.f_41952_)
    ),
    RED_MUSHROOM(
            "red_mushroom",
            10,
            createMap(1, 3, 2, 1),
            6,
            SoundEvents.f_11678_,
            2.0F,
            0.0F,
            () -> Ingredient.m_43929_(Items.f_41953_)
    ),
    WHEAT(
            "wheat",
            5,
            createMap(1, 3, 2, 0),
            6,
            SoundEvents.f_11678_,
            1.0F,
            0.0F,
            () -> Ingredient.m_43929_(Items.f_42405_)
    ),
    MELON(
            "melon",
            10,
            createMap(1, 3, 2, 1),
            3,
            SoundEvents.f_11678_,
            0.5F,
            0.0F,
            () -> Ingredient.m_43929_(Items.f_42575_)
    ),
    HEAVY_MELON(
            "heavy_melon",
            15,
            createMap(2, 4, 3, 1),
            6,
            SoundEvents.f_11678_,
            1.0F,
            0.0F,
            () -> Ingredient.m_43929_(Items.f_42028_)
    ),
    GLASS(
            "glass",
            3,
            createMap(0, 1, 1, 0),
            3,
            SoundEvents.f_11676_,
            0.0F,
            0.0F,
            () -> Ingredient.m_43929_(Items.f_41904_)
    ),
    GLASS_PLUS(
            "glass_plus",
            5,
            createMap(1, 1, 1, 0),
            3,
            SoundEvents.f_11676_,
            0.0F,
            0.0F,
            () -> Ingredient.m_43929_(Items.f_42027_)
    ),
    ENDER(
            "ender",
            30,
            createMap(3, 6, 5, 3),
            10,
            SoundEvents.f_11673_,
            0.0F,
            0.0F,
            () -> Ingredient.m_43929_(Items.f_42584_)
    ),

    STONE(
            "stone",
            7,
            createMap(1, 1, 1, 1),
            4,
            SoundEvents.f_11677_,
            0.0F,
            0.0F,
            () -> Ingredient.m_43929_(Items.f_42594_)
    ),

    SNOW(
            "snow",
            8,
            createMap(1, 2, 2, 1),
            6,
            SoundEvents.f_11678_,
            0.0F,
            0.0F,
            () -> Ingredient.m_43929_(Items.f_41981_)
    ),

    SALMON(
            "salmon",
            5,
            createMap(1,1,1, 1),
            6,
            SoundEvents.f_11678_,
            0.0F,
            0.0F,
            () -> Ingredient.m_43929_(Items.f_42527_)
    ),
    COD(
            "cod",
            5,
            createMap(1, 1, 1, 1),
            6,
            SoundEvents.f_11678_,
            0.0F,
            0.0F,
            () -> Ingredient.m_43929_(Items.f_42526_)
    ),
    /**
     * The repair ingredient accepts either listed item, which are the same two items SALMON and
     * COD repair with.
     */
    FISH_PLUS(
            "fish_plus",
            6,
            createMap(1, 2, 1, 1),
            7,
            SoundEvents.f_11678_,
            0.0F,
            0.0F,
            () -> Ingredient.m_43929_(Items.f_42527_, Items.f_42526_)
    ),
    PUFFERFISH(
            "pufferfish",
            7,
            createMap(1, 2, 2, 1),
            8,
            SoundEvents.f_11678_,
            0.0F,
            0.0F,
            () -> Ingredient.m_43929_(Items.f_42529_)
    ),
    TROPICAL_FISH(
            "tropical_fish",
            7,
            createMap(1, 2, 2, 1),
            8,
            SoundEvents.f_11678_,
            0.0F,
            0.0F,
            () -> Ingredient.m_43929_(Items.f_42528_)
    );

    /**
     * Returned unchanged by m_6082_.
     */
    private final String name;
    /**
     * Scales the per-slot base in BASE_DURABILITY; the product is widened to long before clamping.
     */
    private final int durabilityMultiplier;
    /**
     * Holds one map per constant, built by createMap. m_7366_ unboxes the lookup, so a type
     * missing from the map would throw NullPointerException.
     */
    private final EnumMap<ArmorItem.Type, Integer> protectionAmounts;
    private final int enchantability;
    private final SoundEvent equipSound;
    private final float toughness;
    private final float knockbackResistance;
    /**
     * Held as a supplier and run on every m_6230_ call, so the Ingredient is built on demand
     * rather than when the constants are created.
     */
    private final Supplier<Ingredient> repairIngredient;


    /**
     * Filled by the instance initializer of an anonymous EnumMap subclass. Insertion order does
     * not matter, because EnumMap keeps its entries in enum order.
     */
    private static final EnumMap<ArmorItem.Type, Integer> BASE_DURABILITY =
            new EnumMap<ArmorItem.Type, Integer>(ArmorItem.Type.class) {
                {
                    put(ArmorItem.Type.BOOTS, 13);
                    put(ArmorItem.Type.LEGGINGS, 15);
                    put(ArmorItem.Type.CHESTPLATE, 16);
                    put(ArmorItem.Type.HELMET, 11);
                }
            };


    /**
     * Takes values in helmet, chestplate, leggings, boots order, matching how the constants list
     * them. Each call returns a fresh map, so no two constants share one.
     */
    private static EnumMap<ArmorItem.Type, Integer> createMap(int helmet, int chestplate, int leggings, int boots) {
        EnumMap<ArmorItem.Type, Integer> map = new EnumMap<>(ArmorItem.Type.class);
        map.put(ArmorItem.Type.HELMET, helmet);
        map.put(ArmorItem.Type.CHESTPLATE, chestplate);
        map.put(ArmorItem.Type.LEGGINGS, leggings);
        map.put(ArmorItem.Type.BOOTS, boots);
        return map;
    }


    /**
     * Stores the arguments as given, with no checks, so zero or negative values pass straight
     * through to the getters.
     */
    ModArmorMaterials(String name,
                      int durabilityMultiplier,
                      EnumMap<ArmorItem.Type, Integer> protectionAmounts,
                      int enchantability,
                      SoundEvent equipSound,
                      float toughness,
                      float knockbackResistance,
                      Supplier<Ingredient> repairIngredient) {


        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.protectionAmounts = protectionAmounts;
        this.enchantability = enchantability;
        this.equipSound = equipSound;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
        this.repairIngredient = repairIngredient;
    }


    /**
     * Durability is the per-slot base times the multiplier, e.g. COAL boots: 13 * 8 = 104; COPPER
     * leggings: 15 * 8 = 120. A product past Integer.MAX_VALUE (STICK_MOTHER) stays at it.
     */
    @Override
    public int m_266425_(ArmorItem.Type type) {
        return (int) Math.min(Integer.MAX_VALUE, (long) BASE_DURABILITY.get(type) * durabilityMultiplier);
    }

    /**
     * Looks up the stored count for the slot; for example, the REDSTONE chestplate gives 5.
     */
    @Override
    public int m_7366_(ArmorItem.Type type) {
        return protectionAmounts.get(type);
    }

    @Override
    public int m_6646_() {
        return enchantability;
    }

    @Override
    public SoundEvent m_7344_() {
        return equipSound;
    }

    /**
     * Runs the constant's lambda each time, so the result reflects the item references at call
     * time.
     */
    @Override
    public Ingredient m_6230_() {
        return repairIngredient.get();
    }

    @Override
    public String m_6082_() {
        return name;
    }

    @Override
    public float m_6651_() {
        return toughness;
    }

    @Override
    public float m_6649_() {
        return knockbackResistance;
    }
}
