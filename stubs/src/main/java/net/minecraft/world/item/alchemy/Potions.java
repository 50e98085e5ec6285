// Stand-in for Minecraft 1.20.1's Potions: the potions the host's tests use, in BuiltInRegistries.POTION; not the real game.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class Potions {
    public static final Potion f_43598_ = register("empty", new Potion());
    public static final Potion f_43584_ = register("poison", new Potion(new MobEffectInstance(MobEffects.f_19614_, 900, 0)));
    public static final Potion f_43593_ = register("weakness", new Potion(new MobEffectInstance(MobEffects.f_19613_, 1800, 0)));

    private static Potion register(String name, Potion potion) {
        return BuiltInRegistries.f_256980_.standInRegister(new ResourceLocation("minecraft", name), potion);
    }
}
