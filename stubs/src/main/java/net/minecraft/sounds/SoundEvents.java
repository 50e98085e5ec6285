// Stand-in for Minecraft 1.20.1's SoundEvents: the sounds the mod plays; not the real game.
package net.minecraft.sounds;

/**
 * Each sound is an unregistered bare name here, while Minecraft's sounds carry a minecraft:
 * ResourceLocation in the sound registry.
 */
public class SoundEvents {
    public static final SoundEvent f_11672_ = new SoundEvent("item.armor.equip_chain");
    public static final SoundEvent f_11673_ = new SoundEvent("item.armor.equip_diamond");
    public static final SoundEvent f_11676_ = new SoundEvent("item.armor.equip_gold");
    public static final SoundEvent f_11677_ = new SoundEvent("item.armor.equip_iron");
    public static final SoundEvent f_11678_ = new SoundEvent("item.armor.equip_leather");
    public static final SoundEvent f_11679_ = new SoundEvent("item.armor.equip_netherite");
    public static final SoundEvent f_11852_ = new SoundEvent("entity.enderman.teleport");
    public static final SoundEvent f_11871_ = new SoundEvent("entity.experience_orb.pickup");
    public static final SoundEvent f_11907_ = new SoundEvent("block.furnace.fire_crackle");
    public static final SoundEvent f_11983_ = new SoundEvent("block.glass.break");
    public static final SoundEvent f_11985_ = new SoundEvent("block.glass.hit");
    public static final SoundEvent f_11998_ = new SoundEvent("block.grindstone.use");
    public static final SoundEvent f_12346_ = new SoundEvent("item.shield.block");
    public static final SoundEvent f_276532_ = new SoundEvent("block.amethyst_block.resonate");
}
