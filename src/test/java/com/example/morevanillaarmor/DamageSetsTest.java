/*
 * Puts a joined player in one armor set per test and checks the server's damage handlers by their
 * outcome: the amount left on a posted LivingHurtEvent (hit), the result and health after a real
 * m_6469_ call from a zombie or a witch's cloud, durability, effects, chat messages and the sync
 * packets players received. rolls makes durability wear repeatable, and the mirror tests switch
 * the mirror with toggle packets sent through ModNetwork and read the answers back with
 * lastMessage.
 */
package com.example.morevanillaarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayDeque;
import java.util.List;

import com.example.morevanillaarmor.client.ClientArmorData;
import com.example.morevanillaarmor.item.ModItems;
import com.example.morevanillaarmor.network.BoneShieldSyncPacket;
import com.example.morevanillaarmor.network.MirrorPlusTogglePacket;
import com.example.morevanillaarmor.network.MirrorTogglePacket;
import com.example.morevanillaarmor.network.ModNetwork;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.junit.jupiter.api.Test;

class DamageSetsTest {

    /** Answers the given rolls in order, then the last one again and again. */
    static RandomSource rolls(Float... answers) {
        ArrayDeque<Float> queue = new ArrayDeque<>(List.of(answers));
        return new RandomSource() {
            // The last answer is peeked rather than popped, so it repeats forever; with no answers
            // at all, the first draw unboxes null.
            @Override public float m_188501_() { return queue.size() > 1 ? queue.pop() : queue.peek(); }
            @Override public double m_188500_() { return m_188501_(); }
            // Bounded int draws always answer 0 and leave the queue alone; double draws take from
            // the same queue as float draws.
            @Override public int m_188503_(int bound) { return 0; }
        };
    }

    static float hit(Player player, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(player, player.m_9236_().m_269111_().m_269264_(), amount);
        MinecraftForge.EVENT_BUS.post(event);
        // The amount left after every handler has run is the damage the armor let through.
        return event.getAmount();
    }

    static String lastMessage(ServerPlayer player) {
        MutableComponent c = (MutableComponent) player.standInMessages.get(player.standInMessages.size() - 1).component();
        // Gives the newest message as its key plus its argument list, e.g.
        // message.morevanillaarmor.mirror.cooldown[55]; it throws if no message was sent or the
        // component is not mutable.
        return c.standInKey() + List.of(c.standInArgs());
    }

    static boolean strike(Zombie zombie, Player player, float amount) {
        // Returns m_6469_'s result; in the mirror tests false marks a hit the wearer did not take.
        return player.m_6469_(player.m_9236_().m_269111_().m_269333_(zombie), amount);
    }

    static ServerPlayer glass(ServerLevel level, String name, boolean plus) {
        ServerPlayer player = TestHost.join(level, name);
        if (plus) TestHost.wear(player, ModItems.GLASS_PLUS_HELMET, ModItems.GLASS_PLUS_CHESTPLATE, ModItems.GLASS_PLUS_LEGGINGS, ModItems.GLASS_PLUS_BOOTS);
        else TestHost.wear(player, ModItems.GLASS_HELMET, ModItems.GLASS_CHESTPLATE, ModItems.GLASS_LEGGINGS, ModItems.GLASS_BOOTS);
        return player;
    }

    /** A glass (or glass+) wearer whose mirror the key has just made active. */
    static ServerPlayer activeMirror(ServerLevel level, String name, boolean plus) {
        ServerPlayer player = glass(level, name, plus);
        // 1201 ticks, because the ready message comes only on the tick after 1200 have passed; a
        // toggle before that only reports the cooldown.
        TestHost.tick(level, 1201);
        ModNetwork.sendToServer(plus ? new MirrorPlusTogglePacket() : new MirrorTogglePacket());
        return player;
    }

    @Test
    void emeraldPoolHitsWearEachPieceOnItsOwnRoll() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer player = TestHost.join(level, "emerald_wear");
        TestHost.wear(player, ModItems.EMERALD_HELMET, ModItems.EMERALD_CHESTPLATE, ModItems.EMERALD_LEGGINGS, ModItems.EMERALD_BOOTS);
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        // With one durability point left, a single wearing roll breaks the helmet.
        helmet.m_41721_(helmet.m_41776_() - 1);
        TestHost.tick(level, 1201);
        // As the assertions show, the two 0.4 rolls wear the helmet and leggings and the two 0.6
        // rolls spare the chestplate and boots; the trailing 0.0 answers every later draw.
        player.f_19796_ = rolls(0.4F, 0.6F, 0.4F, 0.6F, 0.0F);
        // The 20-point pool absorbs the whole 20-point hit and is left empty.
        assertEquals(0.0F, hit(player, 20.0F));
        assertTrue(player.m_6844_(EquipmentSlot.HEAD).m_41619_(), "the helmet at its last point breaks");
        assertEquals(0, player.m_6844_(EquipmentSlot.CHEST).m_41773_());
        assertEquals(1, player.m_6844_(EquipmentSlot.LEGS).m_41773_());
        assertEquals(0, player.m_6844_(EquipmentSlot.FEET).m_41773_());
        assertEquals(5.0F, hit(player, 5.0F));
        assertEquals(1, player.m_6844_(EquipmentSlot.LEGS).m_41773_(), "an empty pool wears nothing");
        assertEquals(0, player.m_6844_(EquipmentSlot.FEET).m_41773_());
    }

    @Test
    void boneChestplateChargesAbsorbHitsAndReachPlayersNearby() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer near = TestHost.join(level, "bone_near");
        ServerPlayer far = TestHost.join(level, "bone_far");
        ServerPlayer wearer = TestHost.join(level, "bone");
        near.m_6034_(30, 0, 0);
        far.m_6034_(100, 0, 0);
        wearer.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.BONE_CHESTPLATE.get()));
        // Only the chestplate is worn, yet it charges: 0 after 1200 ticks, 5 on tick 1201.
        TestHost.tick(level, 1200);
        assertEquals(0, ClientArmorData.getBoneShield(wearer.m_20148_()));
        TestHost.tick(level, 1);
        assertEquals(5, ClientArmorData.getBoneShield(wearer.m_20148_()));
        List<ServerPlayer> all = List.of(wearer, near, far);
        // Clearing every inbox means only packets caused by the next hit are counted.
        all.forEach(p -> p.f_8906_.standInReceived.clear());
        // A 4-point hit is fully absorbed for one charge, 5 → 4, and the new count reaches the
        // wearer and near but not far.
        assertEquals(0.0F, hit(wearer, 4.0F));
        assertEquals(4, ClientArmorData.getBoneShield(wearer.m_20148_()));
        assertEquals(List.of(true, true, false), all.stream()
                .map(p -> p.f_8906_.standInReceived.stream().anyMatch(m -> m instanceof BoneShieldSyncPacket)).toList());
        wearer.f_8906_.standInReceived.clear();
        assertEquals(0.0F, hit(wearer, 0.0F));
        assertEquals(4, ClientArmorData.getBoneShield(wearer.m_20148_()));
        assertTrue(wearer.f_8906_.standInReceived.isEmpty(), "a hit of 0 spends no charge");
    }

    @Test
    void melonSetsTakeOffBigHits() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer melon = TestHost.join(level, "melon");
        TestHost.wear(melon, ModItems.MELON_HELMET, ModItems.MELON_CHESTPLATE, ModItems.MELON_LEGGINGS, ModItems.MELON_BOOTS);
        // Plain melon brings 6 down to 2 but leaves 4 as it is; heavy melon brings both 10 and 6
        // down to 2 and also leaves 4.
        assertEquals(2.0F, hit(melon, 6.0F));
        assertEquals(4.0F, hit(melon, 4.0F));
        ServerPlayer heavy = TestHost.join(level, "heavy_melon");
        TestHost.wear(heavy, ModItems.HEAVY_MELON_HELMET, ModItems.HEAVY_MELON_CHESTPLATE, ModItems.HEAVY_MELON_LEGGINGS, ModItems.HEAVY_MELON_BOOTS);
        assertEquals(2.0F, hit(heavy, 10.0F));
        assertEquals(2.0F, hit(heavy, 6.0F));
        assertEquals(4.0F, hit(heavy, 4.0F));
    }

    @Test
    void glassMirrorCyclesAndReflectsHits() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer player = glass(level, "mirror", false);
        TestHost.tick(level, 100);
        // After 100 ticks, 1100 of the 1200 wait ticks remain, which the message gives as 55 (1100
        // / 20).
        ModNetwork.sendToServer(new MirrorTogglePacket());
        assertEquals("message.morevanillaarmor.mirror.cooldown[55]", lastMessage(player));
        TestHost.tick(level, 1100);
        // After 1200 ticks in all there is still only the cooldown message; ready comes on the
        // next tick.
        assertEquals(1, player.standInMessages.size());
        TestHost.tick(level, 1);
        assertEquals("message.morevanillaarmor.mirror.ready[]", lastMessage(player));
        // The first toggle while ready makes the mirror active without sending a message.
        ModNetwork.sendToServer(new MirrorTogglePacket());
        Zombie zombie = new Zombie(level);
        // The reflected 5 points land on the zombie, leaving it at 15 while the wearer keeps 20;
        // the next 15 finish it with a generic source.
        assertFalse(strike(zombie, player, 5.0F));
        assertEquals(20.0F, player.m_21223_());
        assertEquals(15.0F, zombie.m_21223_());
        strike(zombie, player, 15.0F);
        assertEquals("generic", zombie.standInDeathSource().m_19385_());
        ModNetwork.sendToServer(new MirrorTogglePacket());
        assertEquals("message.morevanillaarmor.mirror.active[]", lastMessage(player));
        // 160 ticks later the mirror no longer reflects: the hit lands (20 → 15), and a toggle
        // reports a cooldown of 60.
        TestHost.tick(level, 160);
        assertTrue(strike(new Zombie(level), player, 5.0F));
        assertEquals(15.0F, player.m_21223_());
        ModNetwork.sendToServer(new MirrorTogglePacket());
        assertEquals("message.morevanillaarmor.mirror.cooldown[60]", lastMessage(player));
    }

    @Test
    void mirrorPlusTakesTheHitsShareOfTheAttackersHealth() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer player = activeMirror(level, "mirror_plus", true);
        Zombie zombie = new Zombie(level);
        // The attacker is at 40 of 40: a 5-point hit, a quarter of the wearer's 20, takes a
        // quarter of 40, leaving 30.
        zombie.m_21051_(Attributes.f_22276_).m_22100_(40.0);
        zombie.m_21153_(40.0F);
        assertFalse(strike(zombie, player, 5.0F));
        assertEquals(30.0F, zombie.m_21223_());
        strike(zombie, player, 25.0F);
        assertEquals(6.0F, zombie.m_21223_(), 1e-4F);
        assertEquals(20.0F, player.m_21223_());
        strike(zombie, player, 20.0F);
        assertEquals("generic", zombie.standInDeathSource().m_19385_(), "a hit of the wearer's max health takes all");
    }

    @Test
    void activeMirrorTurnsALingeringCloudOnItsOwnerOnce() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer player = activeMirror(level, "mirror_cloud", false);
        Witch witch = new Witch(level);
        level.m_7967_(witch);
        AreaEffectCloud cloud = new AreaEffectCloud(level, 0, 0, 0);
        // The witch owns the cloud, and the reflected effect goes to it.
        cloud.m_19718_(witch);
        cloud.m_19722_(Potions.f_43584_);
        // The cloud's hit is refused and the witch gains the f_19614_ effect at amplifier 0; both
        // healths staying at 20 show that the cloud's effect is turned back, not the 1 point of
        // damage.
        assertFalse(player.m_6469_(level.m_269111_().m_269104_(cloud, witch), 1.0F));
        assertEquals(0, witch.m_21124_(MobEffects.f_19614_).m_19564_());
        witch.m_21195_(MobEffects.f_19614_);
        assertFalse(player.m_6469_(level.m_269111_().m_269104_(cloud, witch), 1.0F));
        assertNull(witch.m_21124_(MobEffects.f_19614_), "the same cloud is reflected once");
        assertEquals(20.0F, player.m_21223_());
        assertEquals(20.0F, witch.m_21223_());
    }

    @Test
    void cactusSendsThornsToEveryLivingAttacker() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer player = TestHost.join(level, "cactus");
        TestHost.wear(player, ModItems.CACTUS_HELMET, ModItems.CACTUS_CHESTPLATE, ModItems.CACTUS_LEGGINGS, ModItems.CACTUS_BOOTS);
        Zombie zombie = new Zombie(level);
        // A 2-point strike leaves the zombie at 17, 3 below its starting 20, with thorns as the
        // last source.
        strike(zombie, player, 2.0F);
        assertEquals(17.0F, zombie.m_21223_());
        assertEquals("thorns", zombie.m_21225_().m_19385_());
    }

    @Test
    void slimeSetCancelsFallsAndGivesJumpBoostWhileWorn() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer player = TestHost.join(level, "slime");
        TestHost.wear(player, ModItems.SLIME_HELMET, ModItems.SLIME_CHESTPLATE, ModItems.SLIME_LEGGINGS, ModItems.SLIME_BOOTS);
        // The jump effect is applied on ticks, so one tick must pass before it can be read.
        TestHost.tick(level, 1);
        assertEquals(1, player.m_21124_(MobEffects.f_19603_).m_19564_());
        // While the set is worn, m_142535_ with 10.0 is refused and costs no health.
        assertFalse(player.m_142535_(10.0F, 1.0F, level.m_269111_().m_268989_()));
        assertEquals(20.0F, player.m_21223_());
        player.m_8061_(EquipmentSlot.FEET, ItemStack.f_41583_);
        // One tick without boots removes the effect, so the bonus is checked again on ticks and
        // not kept.
        TestHost.tick(level, 1);
        assertNull(player.m_21124_(MobEffects.f_19603_));
        // Without the set, the same call with 10.0 costs 7 health, 20 → 13.
        player.m_142535_(10.0F, 1.0F, level.m_269111_().m_268989_());
        assertEquals(13.0F, player.m_21223_());
    }
}
