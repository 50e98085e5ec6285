// Stand-in for Minecraft 1.20.1's Bootstrap: fills the vanilla registries before mods load; not the real game.
package net.minecraft.server;

public class Bootstrap {
    private static boolean done;

    public static synchronized void m_135870_() {
        if (done) return;
        done = true;
        net.minecraft.world.item.Items.f_41852_.getClass();
        net.minecraft.world.level.block.Blocks.f_50016_.getClass();
        net.minecraft.world.effect.MobEffects.f_19596_.getClass();
        net.minecraft.world.item.alchemy.Potions.f_43598_.getClass();
    }
}
