// Stand-in for Minecraft 1.20.1's Snowball; not the real game.
package net.minecraft.world.entity.projectile;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Snowball extends ThrowableItemProjectile {
    public Snowball(Level level, LivingEntity shooter) {
        super(level, shooter);
    }

    /**
     * Looks the snowball item up by name here, where Minecraft returns its fixed snowball item.
     */
    @Override protected Item m_7881_() { return ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", "snowball")); }
}
