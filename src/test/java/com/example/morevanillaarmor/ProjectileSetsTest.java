/*
 * Checks how armor sets change projectile impacts by posting ProjectileImpactEvent on the Forge
 * bus and reading the result the handlers leave. An active glass mirror turns a witch's splash
 * potion back on the witch. A full ender set lets projectiles pass by its wearer. A snowball from
 * the snow set's skill freezes and hurts its target on behalf of the thrower. Skills are charged
 * by TestHost ticks and fired by the same packets the client sends.
 */
package com.example.morevanillaarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import com.example.morevanillaarmor.item.ModItems;
import com.example.morevanillaarmor.network.MirrorTogglePacket;
import com.example.morevanillaarmor.network.ModNetwork;
import com.example.morevanillaarmor.network.SnowballLaunchPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent.ImpactResult;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class ProjectileSetsTest {

    /**
     * Returns the impact result left on the event after every handler on the bus has run.
     */
    private static ImpactResult impact(Projectile projectile, HitResult hit) {
        ProjectileImpactEvent event = new ProjectileImpactEvent(projectile, hit);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getImpactResult();
    }

    /**
     * Wraps an entity target in an EntityHitResult.
     */
    private static ImpactResult impact(Projectile projectile, Entity target) {
        return impact(projectile, new EntityHitResult(target));
    }

    @Test
    void activeMirrorTurnsASplashPotionOnItsThrower() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer player = DamageSetsTest.glass(level, "mirror_splash", false);
        Witch witch = new Witch(level);
        // The witch is the potion's thrower, and the later check reads the effect on the witch.
        ThrownPotion potion = new ThrownPotion(level, witch);
        ItemStack item = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", "splash_potion")));
        potion.m_37446_(PotionUtils.m_43549_(item, Potions.f_43593_));
        TestHost.tick(level, 1);
        // One tick after the glass wearer joins, the mirror is not active. The impact stays
        // DEFAULT and the witch gets nothing.
        assertEquals(ImpactResult.DEFAULT, impact(potion, player), "no active mirror");
        assertNull(witch.m_21124_(MobEffects.f_19613_));
        // 1200 more ticks pass before the toggle. The impact is then skipped for the wearer, and
        // the witch carries the potion's effect at amplifier 0.
        TestHost.tick(level, 1200);
        ModNetwork.sendToServer(new MirrorTogglePacket());
        assertEquals(ImpactResult.SKIP_ENTITY, impact(potion, player));
        assertEquals(0, witch.m_21124_(MobEffects.f_19613_).m_19564_());
    }

    @Test
    void enderSetWearerDodgesProjectiles() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer ender = TestHost.join(level, "ender_dodge");
        TestHost.wear(ender, ModItems.ENDER_HELMET, ModItems.ENDER_CHESTPLATE, ModItems.ENDER_LEGGINGS, ModItems.ENDER_BOOTS);
        ServerPlayer partial = TestHost.join(level, "ender_partial");
        // Three pieces only, without boots, so this player shows that the full set is needed.
        TestHost.wear(partial, ModItems.ENDER_HELMET, ModItems.ENDER_CHESTPLATE, ModItems.ENDER_LEGGINGS);
        for (Projectile projectile : List.of(new Arrow(level), new LargeFireball(level), new ShulkerBullet(level))) {
            // The class name in the message tells which projectile failed.
            assertEquals(ImpactResult.SKIP_ENTITY, impact(projectile, ender), projectile.getClass().getSimpleName());
        }
        // A block hit stays DEFAULT, and so does an arrow hitting the three-piece wearer.
        assertEquals(ImpactResult.DEFAULT, impact(new Arrow(level), new BlockHitResult(Vec3.f_82478_, Direction.UP, new BlockPos(0, 0, 0), false)));
        assertEquals(ImpactResult.DEFAULT, impact(new Arrow(level), partial));
    }

    @Test
    void skillSnowballFreezesAndHurtsForTheThrower() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer snow = TestHost.join(level, "snow_freeze");
        TestHost.wear(snow, ModItems.SNOW_HELMET, ModItems.SNOW_CHESTPLATE, ModItems.SNOW_LEGGINGS, ModItems.SNOW_BOOTS);
        TestHost.tick(level, 101);
        ModNetwork.sendToServer(new SnowballLaunchPacket());
        // The skill snowball is the first Snowball found in the level after the packet.
        Snowball skill = (Snowball) level.standInEntities().stream().filter(e -> e instanceof Snowball).findFirst().get();
        Zombie zombie = new Zombie(level);
        Zombie other = new Zombie(level);
        for (Zombie z : List.of(zombie, other)) {
            // Both zombies get the same rolls, so the only difference between them is the snowball
            // that hits them.
            z.f_19796_ = DamageSetsTest.rolls(0.79F);
            level.m_7967_(z);
        }
        impact(skill, zombie);
        // A plain snowball built directly with snow as its owner, not launched through the packet.
        impact(new Snowball(level, snow), other);
        // One tick after the hit, the skill target is frozen at 150, has gone from 20 to 19
        // health, and its last attacker is snow.
        TestHost.tick(level, 1);
        assertEquals(150, zombie.m_146888_());
        assertEquals(19.0F, zombie.m_21223_());
        assertSame(snow, zombie.m_21225_().m_7639_());
        // 59 ticks later it is still held at 150 and down to 17. On the next tick, 61 after the
        // hit, freezing drops to 0 and health stays at 17.
        TestHost.tick(level, 59);
        assertEquals(150, zombie.m_146888_());
        assertEquals(17.0F, zombie.m_21223_());
        TestHost.tick(level, 1);
        assertEquals(0, zombie.m_146888_());
        assertEquals(17.0F, zombie.m_21223_());
        assertEquals(0, other.m_146888_(), "an untagged snowball freezes nothing");
        assertEquals(20.0F, other.m_21223_());
    }
}
