/*
 * Applies full-set armor bonuses and keeps each bonus's per-player state in static maps and sets.
 * Most are keyed by the string from m_7755_().getString(), called the name key below; the two
 * mushroom sets are keyed by m_20148_(). At the end of each player tick, onPlayerTick tests which
 * four-piece sets are worn through isWearingSet, adds or removes attribute modifiers and effects,
 * advances cooldowns, charge counters and particle counters, and sends sync packets through
 * ModNetwork. The other subscribers (hurt, fall, crop break and right-click, fishing, projectile
 * impact, logout) read that shared state, such as the mirror flags, the emerald pool and the bone
 * charges, and change or cancel their event. The public methods launchSnowball, toggleMirror,
 * toggleMirrorPlus, teleportPlayer, setPlayerSharpening and setPlayerSmelting start an ability or
 * mark a player, and later ticks carry it on.
 */
package com.example.morevanillaarmor.event;

import com.example.morevanillaarmor.item.ModItems;
import com.example.morevanillaarmor.network.BoneShieldSyncPacket;
import com.example.morevanillaarmor.network.EmeraldHeartSyncPacket;
import com.example.morevanillaarmor.network.ModNetwork;
import com.example.morevanillaarmor.network.StickMotherSyncPacket;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerAbilitiesPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "morevanillaarmor")
public class ArmorSetBonusHandler {
    /**
     * Emerald absorption pool per name key. onPlayerTick sets it to EMERALD_HEART_MAX when a
     * refill is due, and onLivingHurt subtracts incoming damage from it before any other
     * reduction. Every change is sent to the wearer as an EmeraldHeartSyncPacket.
     */
    private static final java.util.Map<String, Float> EMERALD_HEARTS = new java.util.HashMap<>();
    /**
     * A refill jumps straight to this value rather than adding to what is left, so a pool at 3.5
     * becomes 20.0, not 23.5.
     */
    private static final float EMERALD_HEART_MAX = 20.0f;
    /**
     * Refill interval, compared with currentTime minus the last refresh. The refresh time moves
     * only when a refill happens, and a refill happens only below the maximum, so a pool that
     * stays full keeps its old timestamp. For example, a pool refreshed at 1000 and damaged to 15
     * at 2500 is filled again on the very next tick, because 2501 - 1000 >= 1200.
     */
    private static final int EMERALD_HEART_INTERVAL = 1200;
    /**
     * A missing entry reads as -1, which marks the first tick the set is worn. That tick stores
     * the time and an empty pool, so the first full pool comes one interval later.
     */
    private static final java.util.Map<String, Long> EMERALD_HEART_LAST_REFRESH = new java.util.HashMap<>();
    /**
     * Consecutive ticks spent sharpening the main-hand sword or axe. Any break in the conditions
     * in onPlayerTick puts it back to 0, and reaching FLINT_CHARGE_INTERVAL upgrades one level and
     * restarts it.
     */
    private static final java.util.Map<String, Integer> FLINT_CHARGE_TICKS = new java.util.HashMap<>();
    /**
     * Ticks per flint level. With the grinding sound every 24 ticks, six sounds play (at 24
     * through 144) before the upgrade at 160. Going from no flint level to FLINT_MAX_SHARPNESS
     * takes 3 × 160 = 480 sharpening ticks.
     */
    private static final int FLINT_CHARGE_INTERVAL = 160;
    /**
     * Cap on flint sharpness. onPlayerTick stops charging at this level, and upgradeFlintSharpness
     * returns 0 without changes if asked to go past it.
     */
    private static final int FLINT_MAX_SHARPNESS = 3;
    /**
     * Key of the int that upgradeFlintSharpness writes into the item's tag. Its presence is what
     * lets hasVanillaSharpness, maintainFlintSharpnessInInventory and
     * removeFlintSharpnessFromStack tell flint sharpness apart from sharpness the item had on its
     * own.
     */
    private static final String FLINT_SHARPNESS_TAG = "morevanillaarmor_flint_sharpness";
    /**
     * Name keys added and removed by setPlayerSmelting; the stone-set timer in onPlayerTick counts
     * up only for members.
     */
    private static final Set<String> STONE_SMELTING_PLAYERS = new HashSet<>();
    /**
     * Ticks toward the next stone-set smelting attempt. It is reset to 0 whenever the player is
     * not a member, the main hand has no smelting recipe, or an attempt has just run.
     */
    private static final java.util.Map<String, Integer> STONE_CHARGE_TICKS = new java.util.HashMap<>();
    /**
     * One smelting attempt per 100 counted ticks. At the 0.25 rate without fuel that averages four
     * attempts, about 400 ticks, per success; with fuel at 0.5 it is about 200.
     */
    private static final int STONE_CHARGE_INTERVAL = 100;
    
    // 骨头套效果
    private static final java.util.Map<String, Integer> BONE_SHIELD_CHARGES = new java.util.HashMap<>();
    /**
     * Time of the last bone-shield refill per name key. It uses the same -1 first-tick sentinel as
     * the emerald pool, and keeps its old timestamp while the charges are full; the counts
     * themselves are held in BONE_SHIELD_CHARGES.
     */
    private static final java.util.Map<String, Long> BONE_SHIELD_LAST_REFRESH = new java.util.HashMap<>();
    /**
     * Charges restored in one step by a refill. Each charge zeroes the whole of one hit in
     * onLivingHurt, so a full refill blocks five hits of any size.
     */
    private static final int BONE_SHIELD_MAX = 5;
    private static final int BONE_SHIELD_INTERVAL = 1200; // 60秒 = 1200 tick
    
    // 木棍妈妈效果
    private static final Set<String> STICK_MOTHER_PLAYERS = new HashSet<>();
    /**
     * Fixed modifier UUIDs let applyArmorBonus and applyToughnessBonus find, and remove by UUID,
     * exactly the modifier they added. Each set's modifier therefore carries its own UUID.
     */
    private static final UUID WOOD_BONUS_UUID = UUID.fromString("a1b2c3d4-1111-2222-3333-444455556666");
    private static final UUID COPPER_BONUS_UUID = UUID.fromString("a1b2c3d4-1111-2222-3333-444455556667");
    /**
     * Both modifiers add a flat 1 to the attribute applyArmorBonus edits. Each set is a full
     * four-piece set, so at most one of the two is on at a time.
     */
    private static final AttributeModifier WOOD_BONUS = new AttributeModifier(WOOD_BONUS_UUID, "wood_bonus", 1, AttributeModifier.Operation.ADDITION);
    private static final AttributeModifier COPPER_BONUS = new AttributeModifier(COPPER_BONUS_UUID, "copper_bonus", 1, AttributeModifier.Operation.ADDITION);
    /**
     * Remaining feather-set flight ticks per name key. The entry's presence also tells the
     * not-worn branch that flight came from the set. A missing entry reads as FEATHER_MAX_FLIGHT.
     */
    private static final java.util.Map<String, Integer> FEATHER_FLIGHT_TICKS = new java.util.HashMap<>();
    private static final int FEATHER_MAX_FLIGHT = 60; // 3秒 = 60 tick
    // 棕色蘑菇套：生命值提升20
    private static final UUID BROWN_MUSHROOM_HEALTH_UUID = UUID.fromString("9e8c7b6a-1234-5678-9abc-def012345678");
    /**
     * Adds 20.0 to the attribute held in healthAttr while the brown mushroom set is worn;
     * playersWithBrownMushroomSet records that this class added it.
     */
    private static final AttributeModifier BROWN_MUSHROOM_HEALTH_BOOST = new AttributeModifier(BROWN_MUSHROOM_HEALTH_UUID, "brown_mushroom_health", 20.0, AttributeModifier.Operation.ADDITION);
    // 红蘑菇套血量翻倍
    private static final UUID RED_MUSHROOM_HEALTH_UUID = UUID.fromString("1a2b3c4d-5678-90ab-cdef-1234567890ab");
    /**
     * MULTIPLY_TOTAL modifier on the same attribute while the red mushroom set is worn. It has its
     * own UUID, so it is added and removed apart from the brown one.
     */
    private static final AttributeModifier RED_MUSHROOM_HEALTH_MULTIPLY = new AttributeModifier(RED_MUSHROOM_HEALTH_UUID, "red_mushroom_health", 2.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /**
     * Keyed by UUID, unlike most state here. Both mushroom sets are cleared by onPlayerLogout but
     * not by the periodic sweep in onPlayerTick, which handles only name-keyed maps.
     */
    private static final Set<UUID> playersWithBrownMushroomSet = new HashSet<>();
    private static final Set<UUID> playersWithRedMushroomSet = new HashSet<>();
    // 小麦套专属 - 保底计数系统
    private static final java.util.Map<String, Integer> WHEAT_PITY_3X = new java.util.HashMap<>();
    /**
     * Each WHEAT_PITY map counts 2x harvests since that tier was last reset.
     * calculateWheatMultiplier adds one to all six together on a 2x result and resets them in the
     * ways described there.
     */
    private static final java.util.Map<String, Integer> WHEAT_PITY_4X = new java.util.HashMap<>();
    private static final java.util.Map<String, Integer> WHEAT_PITY_5X = new java.util.HashMap<>();
    private static final java.util.Map<String, Integer> WHEAT_PITY_6X = new java.util.HashMap<>();
    private static final java.util.Map<String, Integer> WHEAT_PITY_7X = new java.util.HashMap<>();
    private static final java.util.Map<String, Integer> WHEAT_PITY_8X = new java.util.HashMap<>();
    /**
     * A guarantee fires when its counter is at least threshold - 1, so the threshold is the
     * harvest number that gets forced. After 39 straight 2x harvests the 3x counter is 39, and the
     * 40th harvest returns 3.
     */
    private static final int PITY_3X_THRESHOLD = 40;
    private static final int PITY_4X_THRESHOLD = 80;
    private static final int PITY_5X_THRESHOLD = 100;
    private static final int PITY_6X_THRESHOLD = 130;
    private static final int PITY_7X_THRESHOLD = 170;
    private static final int PITY_8X_THRESHOLD = 200;
    /**
     * Ticks of extra heal particles left after a melon-set hit. onLivingHurt sets it to 2, and
     * onPlayerTick spawns a burst each tick while counting down, so one reduced hit gives the
     * immediate burst plus two more on the following ticks.
     */
    private static final java.util.Map<String, Integer> MELON_PARTICLE_TICKS = new java.util.HashMap<>();
    private static final java.util.Map<String, Integer> HEAVY_MELON_PARTICLE_TICKS = new java.util.HashMap<>();
    // 镜子效果
    private static final java.util.Map<String, Boolean> MIRROR_ACTIVE = new java.util.HashMap<>();
    /**
     * Level time at which the active mirror ends. toggleMirror sets it to currentTime +
     * MIRROR_DURATION, and onPlayerTick removes it when that time is reached.
     */
    private static final java.util.Map<String, Long> MIRROR_END_TIME = new java.util.HashMap<>();
    /**
     * Level time at which the mirror can be used again; a missing entry means ready. onPlayerTick
     * removes it, with a sound and a message, once the time is reached.
     */
    private static final java.util.Map<String, Long> MIRROR_COOLDOWN_END = new java.util.HashMap<>();
    /**
     * Whether the glass set was already on last tick. False or missing makes the next worn tick
     * start a fresh MIRROR_COOLDOWN, so putting the set on never gives an immediate mirror.
     */
    private static final java.util.Map<String, Boolean> MIRROR_WORN_BEFORE = new java.util.HashMap<>();
    /**
     * Worked cycle: toggled at 5000, the mirror is active until 5160. The tick at 5160 ends it and
     * sets the cooldown end to 6360, when the ready message is sent.
     */
    private static final int MIRROR_DURATION = 160; // 8秒 = 160 tick
    private static final int MIRROR_COOLDOWN = 1200; // 60秒 = 1200 tick
    // 镜子+效果
    private static final java.util.Map<String, Boolean> MIRROR_PLUS_ACTIVE = new java.util.HashMap<>();
    /**
     * The glass-plus maps follow the same pattern as the four above but are separate, so the plain
     * and plus mirrors have independent timers. onLivingHurt and onSplashPotionImpact read both
     * active flags.
     */
    private static final java.util.Map<String, Long> MIRROR_PLUS_END_TIME = new java.util.HashMap<>();
    private static final java.util.Map<String, Long> MIRROR_PLUS_COOLDOWN_END = new java.util.HashMap<>();
    private static final java.util.Map<String, Boolean> MIRROR_PLUS_WORN_BEFORE = new java.util.HashMap<>();
    private static final int MIRROR_PLUS_DURATION = 160; // 8秒 = 160 tick
    private static final int MIRROR_PLUS_COOLDOWN = 1200; // 60秒 = 1200 tick
    // 反弹的云雾追踪
    private static final java.util.Map<String, Set<UUID>> REFLECTED_CLOUDS = new java.util.HashMap<>();
    // 雪球技能追踪
    private static final java.util.Map<String, Long> SNOWBALL_COOLDOWN_END = new java.util.HashMap<>();
    /**
     * Snowballs still to fire in the current burst. launchSnowball sets it to 2 after throwing the
     * first, and onPlayerTick fires one every SNOWBALL_BURST_INTERVAL counted ticks, removing the
     * entry after the last.
     */
    private static final java.util.Map<String, Integer> SNOWBALL_BURST_COUNT = new java.util.HashMap<>();
    /**
     * Entity UUID to remaining frozen ticks. It is shared by all players rather than keyed by
     * thrower, filled by onSnowballImpact, and worked off once per level time by onPlayerTick.
     */
    private static final java.util.Map<UUID, Integer> FROZEN_TARGETS = new java.util.HashMap<>();
    private static final int SNOWBALL_COOLDOWN =100; // 5秒 = 100 tick
    /**
     * Last level time at which FROZEN_TARGETS was processed. onPlayerTick runs once per player,
     * and this guard lets the frozen loop run only for the first player ticked at each time.
     * Targets therefore lose one tick per time step, however many players are ticked.
     */
    private static long LAST_FROZEN_TICK = 0;
    /**
     * The two burst snowballs after the first one follow at 5 and 10 counted ticks.
     */
    private static final int SNOWBALL_BURST_INTERVAL = 5; // 0.25秒 = 5 tick
    private static final java.util.Map<String, Integer> SNOWBALL_BURST_TICKS = new java.util.HashMap<>();
    /**
     * First-wear flag for the snow set. As with the mirror flags, putting the set on starts a full
     * SNOWBALL_COOLDOWN.
     */
    private static final java.util.Map<String, Boolean> SNOW_WORN_BEFORE = new java.util.HashMap<>();
    // 玻璃碎裂粒子效果
    private static final java.util.Map<String, Integer> GLASS_BREAK_PARTICLE_TICKS = new java.util.HashMap<>();
    /**
     * Ticks of glass-shard particles left after a mirror ends. onPlayerTick sets 3 and draws 24
     * shard particles per tick until the count reaches 0. The entry is left at 0 rather than
     * removed, and is cleared only by the sweep or on logout.
     */
    private static final java.util.Map<String, Integer> GLASS_PLUS_BREAK_PARTICLE_TICKS = new java.util.HashMap<>();
    // 冻伤者追踪，用于记录最后一击玩家
    private static final java.util.Map<UUID, UUID> FROZEN_ATTACKERS = new java.util.HashMap<>();
    // 玩家数据清理追踪
    private static long LAST_CLEANUP_TIME = 0;
    /**
     * Sweep interval. LAST_CLEANUP_TIME is shared, so whichever player ticks first once 6000 time
     * units have passed runs the sweep for everyone.
     */
    private static final int CLEANUP_INTERVAL = 6000; // 5分钟 = 6000 tick
    // 传送效果
    private static final java.util.Map<String, Long> TELEPORT_COOLDOWN_END = new java.util.HashMap<>();
    /**
     * First-wear flag for the ender set; putting the set on starts a TELEPORT_COOLDOWN before the
     * first teleport.
     */
    private static final java.util.Map<String, Boolean> TELEPORT_WORN_BEFORE = new java.util.HashMap<>();
    private static final int TELEPORT_COOLDOWN = 160; // 8秒 = 160 tick
    /**
     * Ray length in blocks from eye height. The landing point is shorter when a block collider is
     * in the way.
     */
    private static final int TELEPORT_DISTANCE = 11; // 传送距离：11格
    /**
     * Points along the last teleport's path. They are drawn as particles once per tick for
     * TELEPORT_PARTICLE_DURATION ticks and then removed.
     */
    private static final java.util.Map<String, List<Vec3>> TELEPORT_PARTICLE_POSITIONS = new java.util.HashMap<>();
    private static final java.util.Map<String, Integer> TELEPORT_PARTICLE_TICKS = new java.util.HashMap<>();
    /**
     * The trail count-down starts at this value in teleportPlayer and is decremented once per tick
     * by onPlayerTick.
     */
    private static final int TELEPORT_PARTICLE_DURATION = 5; // 粒子显示5 tick (0.25秒)
    // 渔夫套：额外宝藏概率系数
    private static final float BONUS_SALMON = 0.5f;
    /**
     * Multipliers on the base treasure chance in onItemFished. The first matching set, in the
     * order tropical, pufferfish, fish-plus, salmon, cod, picks the coefficient.
     */
    private static final float BONUS_COD    = 0.5f;
    private static final float BONUS_FISH_PLUS = 1.0f;
    private static final float BONUS_PUFFERFISH = 1.0f;
    private static final float BONUS_TROPICAL_FISH = 1.5f;
    /**
     * Item tag "morevanillaarmor:fishing_treasures". Any stack in it counts as treasure in
     * isTreasure, in addition to the six listed items.
     */
    public static final TagKey<Item> FISHING_TREASURES = TagKey.m_203882_(Registries.f_256913_, ResourceLocation.fromNamespaceAndPath("morevanillaarmor", "fishing_treasures"));
    // 皮革套 - 韧性提升
    private static final UUID LEATHER_TOUGHNESS_UUID = UUID.fromString("a1b2c3d4-1111-2222-3333-444455556668");
    // 铁套 - 盔甲栏 +2
    private static final UUID IRON_ARMOR_UUID = UUID.fromString("a1b2c3d4-1111-2222-3333-444455556669");
    // 锁套 - 韧性 +4
    private static final UUID CHAIN_TOUGHNESS_UUID = UUID.fromString("a1b2c3d4-1111-2222-3333-44445555666a");
    
    // 钻石套 - 盔甲栏 +3
    private static final UUID DIAMOND_ARMOR_UUID = UUID.fromString("a1b2c3d4-1111-2222-3333-44445555666b");
    // 下界合金套 - 盔甲栏 +7
    private static final UUID NETHERITE_ARMOR_UUID = UUID.fromString("a1b2c3d4-1111-2222-3333-44445555666c");
    
    /**
     * Leather and chain add to the attribute applyToughnessBonus edits; iron, diamond and
     * netherite add to the one applyArmorBonus edits. The amounts 16, 4, 2, 3 and 7 are flat
     * additions.
     */
    private static final AttributeModifier LEATHER_TOUGHNESS = new AttributeModifier(LEATHER_TOUGHNESS_UUID, "leather_set_toughness", 16.0, AttributeModifier.Operation.ADDITION);
    private static final AttributeModifier IRON_ARMOR = new AttributeModifier(IRON_ARMOR_UUID, "iron_set_armor", 2.0, AttributeModifier.Operation.ADDITION);
    private static final AttributeModifier CHAIN_TOUGHNESS = new AttributeModifier(CHAIN_TOUGHNESS_UUID, "chain_set_toughness", 4.0, AttributeModifier.Operation.ADDITION);
    private static final AttributeModifier DIAMOND_ARMOR = new AttributeModifier(DIAMOND_ARMOR_UUID, "diamond_set_armor", 3.0, AttributeModifier.Operation.ADDITION);
    private static final AttributeModifier NETHERITE_ARMOR = new AttributeModifier(NETHERITE_ARMOR_UUID, "netherite_set_armor", 7.0, AttributeModifier.Operation.ADDITION);
    
    /**
     * Duration given to every effect manageEffect applies. The effect is applied again only when
     * it is missing or weaker, so it counts down from this value while the set is worn and is
     * renewed after it runs out.
     */
    private static final int ARMOR_EFFECT_DURATION = 70800;

    /**
     * Per-tick driver for all worn-state bonuses. The cleanup sweep runs first, and the set
     * booleans are computed once and reused. Each ability block then advances or clears its own
     * maps, and the frozen-target loop is guarded to run once per level time even though this
     * method runs for each player.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Forge fires PlayerTickEvent in both START and END phases. Handling only END moves every
        // counter here one step per tick instead of two.
        if (event.phase != TickEvent.Phase.END) return;
        // Returns when f_46443_ is set on the player's level, so none of the maps below are
        // touched there.
        if (event.player.m_9236_().f_46443_) return;
        Player player = event.player; // 统一用 Player 类型
        // ====================== 玩家数据清理 ======================
        String playerName = player.m_7755_().getString();
        // Every cooldown, refill and end time in this method is stored and compared in this same
        // counter, so they compare directly.
        long currentTime = player.m_9236_().m_46467_();
        // 每5分钟清理一次离线玩家数据
        if (currentTime - LAST_CLEANUP_TIME >= CLEANUP_INTERVAL) {
            // The shared timestamp is updated before the sweep, so later players ticked at the
            // same time see the interval as not elapsed and skip it.
            LAST_CLEANUP_TIME = currentTime;
            // 获取当前在线玩家名称集合
            Set<String> onlineNames = player.m_20194_().m_6846_().m_11314_().stream()
                .map(p -> p.m_7755_().getString())
                .collect(Collectors.toSet());
            // 清理所有存储中的离线玩家数据
            EMERALD_HEARTS.keySet().removeIf(k -> !onlineNames.contains(k));
            // Each map drops keys whose name is not in onlineNames. Entries of players still
            // online are kept, so a sweep never resets a live cooldown, pity counter or charge.
            EMERALD_HEART_LAST_REFRESH.keySet().removeIf(k -> !onlineNames.contains(k));
            FLINT_CHARGE_TICKS.keySet().removeIf(k -> !onlineNames.contains(k));
            BONE_SHIELD_CHARGES.keySet().removeIf(k -> !onlineNames.contains(k));
            BONE_SHIELD_LAST_REFRESH.keySet().removeIf(k -> !onlineNames.contains(k));
            STICK_MOTHER_PLAYERS.removeIf(k -> !onlineNames.contains(k));
            FEATHER_FLIGHT_TICKS.keySet().removeIf(k -> !onlineNames.contains(k));
            WHEAT_PITY_3X.keySet().removeIf(k -> !onlineNames.contains(k));
            WHEAT_PITY_4X.keySet().removeIf(k -> !onlineNames.contains(k));
            WHEAT_PITY_5X.keySet().removeIf(k -> !onlineNames.contains(k));
            WHEAT_PITY_6X.keySet().removeIf(k -> !onlineNames.contains(k));
            WHEAT_PITY_7X.keySet().removeIf(k -> !onlineNames.contains(k));
            WHEAT_PITY_8X.keySet().removeIf(k -> !onlineNames.contains(k));
            MELON_PARTICLE_TICKS.keySet().removeIf(k -> !onlineNames.contains(k));
            HEAVY_MELON_PARTICLE_TICKS.keySet().removeIf(k -> !onlineNames.contains(k));
            MIRROR_ACTIVE.keySet().removeIf(k -> !onlineNames.contains(k));
            MIRROR_END_TIME.keySet().removeIf(k -> !onlineNames.contains(k));
            MIRROR_COOLDOWN_END.keySet().removeIf(k -> !onlineNames.contains(k));
            MIRROR_WORN_BEFORE.keySet().removeIf(k -> !onlineNames.contains(k));
            MIRROR_PLUS_ACTIVE.keySet().removeIf(k -> !onlineNames.contains(k));
            MIRROR_PLUS_END_TIME.keySet().removeIf(k -> !onlineNames.contains(k));
            MIRROR_PLUS_COOLDOWN_END.keySet().removeIf(k -> !onlineNames.contains(k));
            MIRROR_PLUS_WORN_BEFORE.keySet().removeIf(k -> !onlineNames.contains(k));
            TELEPORT_COOLDOWN_END.keySet().removeIf(k -> !onlineNames.contains(k));
            TELEPORT_WORN_BEFORE.keySet().removeIf(k -> !onlineNames.contains(k));
            TELEPORT_PARTICLE_POSITIONS.keySet().removeIf(k -> !onlineNames.contains(k));
            TELEPORT_PARTICLE_TICKS.keySet().removeIf(k -> !onlineNames.contains(k));
            // Here the ARMOR_EFFECTS records are dropped without removing any effect, unlike
            // onPlayerLogout. This touches only names already missing from the online list.
            ARMOR_EFFECTS.keySet().removeIf(k -> !onlineNames.contains(k));
            FLINT_SHARPENING_PLAYERS.removeIf(k -> !onlineNames.contains(k));
            STONE_SMELTING_PLAYERS.removeIf(k -> !onlineNames.contains(k));
            STONE_CHARGE_TICKS.keySet().removeIf(k -> !onlineNames.contains(k));
            // 清理反弹云雾和粒子效果
            REFLECTED_CLOUDS.keySet().removeIf(k -> !onlineNames.contains(k));
            GLASS_BREAK_PARTICLE_TICKS.keySet().removeIf(k -> !onlineNames.contains(k));
            GLASS_PLUS_BREAK_PARTICLE_TICKS.keySet().removeIf(k -> !onlineNames.contains(k));
            SNOWBALL_COOLDOWN_END.keySet().removeIf(k -> !onlineNames.contains(k));
            SNOWBALL_BURST_COUNT.keySet().removeIf(k -> !onlineNames.contains(k));
            SNOWBALL_BURST_TICKS.keySet().removeIf(k -> !onlineNames.contains(k));
            SNOW_WORN_BEFORE.keySet().removeIf(k -> !onlineNames.contains(k));
            SNOWBALL_BURST_TICKS.keySet().removeIf(k -> !onlineNames.contains(k));
            SNOW_WORN_BEFORE.keySet().removeIf(k -> !onlineNames.contains(k));
        }
        // ====================== 各套装状态检测 ======================
        boolean woodSet      = isWearingSet(player, ModItems.WOODEN_HELMET.get(), ModItems.WOODEN_CHESTPLATE.get(), ModItems.WOODEN_LEGGINGS.get(), ModItems.WOODEN_BOOTS.get());
        // Each set test needs all four exact items in their slots, and every set is tested on
        // every tick.
        boolean coalSet      = isWearingSet(player, ModItems.COAL_HELMET.get(), ModItems.COAL_CHESTPLATE.get(), ModItems.COAL_LEGGINGS.get(), ModItems.COAL_BOOTS.get());
        boolean copperSet    = isWearingSet(player, ModItems.COPPER_HELMET.get(), ModItems.COPPER_CHESTPLATE.get(), ModItems.COPPER_LEGGINGS.get(), ModItems.COPPER_BOOTS.get());
        boolean redstoneSet  = isWearingSet(player, ModItems.REDSTONE_HELMET.get(), ModItems.REDSTONE_CHESTPLATE.get(), ModItems.REDSTONE_LEGGINGS.get(), ModItems.REDSTONE_BOOTS.get());
        boolean lapisSet     = isWearingSet(player, ModItems.LAPIS_HELMET.get(), ModItems.LAPIS_CHESTPLATE.get(), ModItems.LAPIS_LEGGINGS.get(), ModItems.LAPIS_BOOTS.get());
        boolean amethystSet  = isWearingSet(player, ModItems.AMETHYST_HELMET.get(), ModItems.AMETHYST_CHESTPLATE.get(), ModItems.AMETHYST_LEGGINGS.get(), ModItems.AMETHYST_BOOTS.get());
        boolean emeraldSet   = isWearingSet(player, ModItems.EMERALD_HELMET.get(), ModItems.EMERALD_CHESTPLATE.get(), ModItems.EMERALD_LEGGINGS.get(), ModItems.EMERALD_BOOTS.get());
        boolean obsidianSet  = isWearingSet(player, ModItems.OBSIDIAN_HELMET.get(), ModItems.OBSIDIAN_CHESTPLATE.get(), ModItems.OBSIDIAN_LEGGINGS.get(), ModItems.OBSIDIAN_BOOTS.get());
        boolean cryingObsidianSet = isWearingSet(player, ModItems.CRYING_OBSIDIAN_HELMET.get(), ModItems.CRYING_OBSIDIAN_CHESTPLATE.get(), ModItems.CRYING_OBSIDIAN_LEGGINGS.get(), ModItems.CRYING_OBSIDIAN_BOOTS.get());
        // The vanilla sets use Items constants, passed in the head, chest, legs, feet order that
        // isWearingSet expects.
        boolean leatherSet = isWearingSet(player, Items.f_42407_, Items.f_42408_, Items.f_42462_, Items.f_42463_);
        boolean goldSet    = isWearingSet(player, Items.f_42476_, Items.f_42477_, Items.f_42478_, Items.f_42479_);
        boolean ironSet    = isWearingSet(player, Items.f_42468_, Items.f_42469_, Items.f_42470_, Items.f_42471_);
        boolean chainSet   = isWearingSet(player, Items.f_42464_, Items.f_42465_, Items.f_42466_, Items.f_42467_);  // 锁套
        boolean diamondSet = isWearingSet(player, Items.f_42472_, Items.f_42473_, Items.f_42474_, Items.f_42475_);
        boolean netheriteSet = isWearingSet(player, Items.f_42480_, Items.f_42481_, Items.f_42482_, Items.f_42483_);
        boolean flintSet = isWearingSet(player, ModItems.FLINT_HELMET.get(), ModItems.FLINT_CHESTPLATE.get(), ModItems.FLINT_LEGGINGS.get(), ModItems.FLINT_BOOTS.get());
        boolean stickMotherSet = isWearingSet(player, ModItems.STICK_MOTHER_HELMET.get(), ModItems.STICK_MOTHER_CHESTPLATE.get(), ModItems.STICK_MOTHER_LEGGINGS.get(), ModItems.STICK_MOTHER_BOOTS.get());
        boolean featherSet = isWearingSet(player, ModItems.FEATHER_HELMET.get(), ModItems.FEATHER_CHESTPLATE.get(), ModItems.FEATHER_LEGGINGS.get(), ModItems.FEATHER_BOOTS.get());
        boolean slimeSet = isWearingSet(player, ModItems.SLIME_HELMET.get(), ModItems.SLIME_CHESTPLATE.get(), ModItems.SLIME_LEGGINGS.get(), ModItems.SLIME_BOOTS.get());
        boolean brownMushroomSet = isWearingSet(player, ModItems.BROWN_MUSHROOM_HELMET.get(), ModItems.BROWN_MUSHROOM_CHESTPLATE.get(), ModItems.BROWN_MUSHROOM_LEGGINGS.get(), ModItems.BROWN_MUSHROOM_BOOTS.get());
        boolean redMushroomSet = isWearingSet(player, ModItems.RED_MUSHROOM_HELMET.get(), ModItems.RED_MUSHROOM_CHESTPLATE.get(), ModItems.RED_MUSHROOM_LEGGINGS.get(), ModItems.RED_MUSHROOM_BOOTS.get());
        boolean wheatSet = isWearingSet(player, ModItems.WHEAT_HELMET.get(), ModItems.WHEAT_CHESTPLATE.get(), ModItems.WHEAT_LEGGINGS.get(), ModItems.WHEAT_BOOTS.get());
        boolean melonSet = isWearingSet(player, ModItems.MELON_HELMET.get(), ModItems.MELON_CHESTPLATE.get(), ModItems.MELON_LEGGINGS.get(), ModItems.MELON_BOOTS.get());
        boolean heavyMelonSet = isWearingSet(player, ModItems.HEAVY_MELON_HELMET.get(), ModItems.HEAVY_MELON_CHESTPLATE.get(), ModItems.HEAVY_MELON_LEGGINGS.get(), ModItems.HEAVY_MELON_BOOTS.get());
        boolean glassSet = isWearingSet(player, ModItems.GLASS_HELMET.get(), ModItems.GLASS_CHESTPLATE.get(), ModItems.GLASS_LEGGINGS.get(), ModItems.GLASS_BOOTS.get());
        boolean glassPlusSet = isWearingSet(player, ModItems.GLASS_PLUS_HELMET.get(), ModItems.GLASS_PLUS_CHESTPLATE.get(), ModItems.GLASS_PLUS_LEGGINGS.get(), ModItems.GLASS_PLUS_BOOTS.get());
        // 紫颂套
        boolean enderSet = isWearingSet(player, ModItems.ENDER_HELMET.get(), ModItems.ENDER_CHESTPLATE.get(), ModItems.ENDER_LEGGINGS.get(), ModItems.ENDER_BOOTS.get());
        
        // 石头套
        boolean stoneSet = isWearingSet(player, ModItems.STONE_HELMET.get(), ModItems.STONE_CHESTPLATE.get(), ModItems.STONE_LEGGINGS.get(), ModItems.STONE_BOOTS.get());
        
        // 雪套
        boolean snowSet = isWearingSet(player, ModItems.SNOW_HELMET.get(), ModItems.SNOW_CHESTPLATE.get(), ModItems.SNOW_LEGGINGS.get(), ModItems.SNOW_BOOTS.get());
        // ==================== 渔夫套 ====================
        // 检测套装
        boolean salmonSet = isWearingSet(player, ModItems.SALMON_HELMET.get(), ModItems.SALMON_CHESTPLATE.get(), ModItems.SALMON_LEGGINGS.get(), ModItems.SALMON_BOOTS.get());
        boolean codSet    = isWearingSet(player, ModItems.COD_HELMET.get(), ModItems.COD_CHESTPLATE.get(), ModItems.COD_LEGGINGS.get(), ModItems.COD_BOOTS.get());
        boolean fishPlusSet = isWearingSet(player, ModItems.FISH_HELMET_PLUS.get(), ModItems.FISH_CHESTPLATE_PLUS.get(), ModItems.FISH_LEGGINGS_PLUS.get(), ModItems.FISH_BOOTS_PLUS.get());
        boolean pufferfishSet = isWearingSet(player, ModItems.PUFFERFISH_HELMET.get(), ModItems.PUFFERFISH_CHESTPLATE.get(), ModItems.PUFFERFISH_LEGGINGS.get(), ModItems.PUFFERFISH_BOOTS.get());
        boolean tropicalFishSet = isWearingSet(player, ModItems.TROPICAL_FISH_HELMET.get(), ModItems.TROPICAL_FISH_CHESTPLATE.get(), ModItems.TROPICAL_FISH_LEGGINGS.get(), ModItems.TROPICAL_FISH_BOOTS.get());

        // ====================== 属性修饰符 ======================
        applyArmorBonus(player, woodSet, WOOD_BONUS_UUID, WOOD_BONUS);
        // When the set is off, applyArmorBonus removes the modifier by UUID on every tick. With no
        // such modifier present the removal changes nothing, so no extra state is needed.
        applyArmorBonus(player, copperSet, COPPER_BONUS_UUID, COPPER_BONUS);

        // ====================== 皮革、锁、铁、钻石、下界合金套护甲栏·韧性 ======================
        applyToughnessBonus(player, leatherSet, LEATHER_TOUGHNESS_UUID, LEATHER_TOUGHNESS);
        applyArmorBonus(player, ironSet, IRON_ARMOR_UUID, IRON_ARMOR);
        applyToughnessBonus(player, chainSet, CHAIN_TOUGHNESS_UUID, CHAIN_TOUGHNESS);
        applyArmorBonus(player, diamondSet, DIAMOND_ARMOR_UUID, DIAMOND_ARMOR);
        applyArmorBonus(player, netheriteSet, NETHERITE_ARMOR_UUID, NETHERITE_ARMOR);
        
        // ====================== 效果管理 ======================
        manageEffect(player, lapisSet, MobEffects.f_19596_, 0);
        // Lapis gives two effects and amethyst and feather one each, all at amplifier 0. Passing
        // false makes manageEffect remove only what ARMOR_EFFECTS recorded for this player.
        manageEffect(player, lapisSet, MobEffects.f_19608_, 0);
        manageEffect(player, amethystSet, MobEffects.f_19611_, 0);
        manageEffect(player, featherSet, MobEffects.f_19591_, 0);
        
        // When two sets share an effect, the stronger set is tested first: gold gives amplifier 1,
        // coal 0, and the effect is removed only when neither is worn. Crying obsidian over
        // redstone follows the same pattern on two effects.
        if (goldSet)      manageEffect(player, true, MobEffects.f_19598_, 1);
        else if (coalSet) manageEffect(player, true, MobEffects.f_19598_, 0);
        else removeArmorEffect(player, MobEffects.f_19598_);

        if (cryingObsidianSet) manageEffect(player, true, MobEffects.f_19605_, 1);
        else if (redstoneSet) manageEffect(player, true, MobEffects.f_19605_, 0);
        else removeArmorEffect(player, MobEffects.f_19605_);

        if (cryingObsidianSet) manageEffect(player, true, MobEffects.f_19600_, 1);
        else if (redstoneSet) manageEffect(player, true, MobEffects.f_19600_, 0);
        else removeArmorEffect(player, MobEffects.f_19600_);
        
        // The slime set's effect is at amplifier 1. Falls of slime-set wearers are canceled
        // separately in onLivingFall.
        manageEffect(player, slimeSet, MobEffects.f_19603_, 1);

        // 棕色蘑菇套效果应用
        AttributeInstance healthAttr = player.m_21051_(Attributes.f_22276_);
        // Both mushroom blocks depend on healthAttr, and both are skipped when m_21051_ returns
        // null.
        if (healthAttr != null) {
            // Membership is keyed by player UUID and records whether this class added the
            // modifier. The modifier is added once when the set goes on and removed once when it
            // comes off, not every tick. After a relog the saved modifier may already be there, and
            // it is taken off if the set is not worn.
            boolean hadBrown = playersWithBrownMushroomSet.contains(player.m_20148_());
            if (brownMushroomSet && !hadBrown) {
                if (healthAttr.m_22111_(BROWN_MUSHROOM_HEALTH_UUID) == null) healthAttr.m_22125_(BROWN_MUSHROOM_HEALTH_BOOST);
                playersWithBrownMushroomSet.add(player.m_20148_());
            } else if (!brownMushroomSet && (hadBrown || healthAttr.m_22111_(BROWN_MUSHROOM_HEALTH_UUID) != null)) {
                healthAttr.m_22120_(BROWN_MUSHROOM_HEALTH_UUID);
                playersWithBrownMushroomSet.remove(player.m_20148_());
                // Health is clamped to the new maximum after the modifier is taken off. With a
                // maximum of 40 while the bonus is on and health at 35, removal leaves a maximum
                // of 20 and health min(35, 20) = 20.
                player.m_21153_(Math.min(player.m_21223_(), player.m_21233_()));
            }
        }
        // 红蘑菇套效果 - 血量翻倍
        if (healthAttr != null) {
            // Same add-once, remove-once pattern as the brown set, with playersWithRedMushroomSet
            // as the record.
            boolean hadRed = playersWithRedMushroomSet.contains(player.m_20148_());
            if (redMushroomSet && !hadRed) {
                if (healthAttr.m_22111_(RED_MUSHROOM_HEALTH_UUID) == null) healthAttr.m_22125_(RED_MUSHROOM_HEALTH_MULTIPLY);
                playersWithRedMushroomSet.add(player.m_20148_());
            } else if (!redMushroomSet && (hadRed || healthAttr.m_22111_(RED_MUSHROOM_HEALTH_UUID) != null)) {
                healthAttr.m_22120_(RED_MUSHROOM_HEALTH_UUID);
                playersWithRedMushroomSet.remove(player.m_20148_());
                player.m_21153_(Math.min(player.m_21223_(), player.m_21233_()));
            }
        }
        // 西瓜套效果管理
        if (melonSet) {
            // The particle counter is read each tick while the set is worn. A 2 from a hit gives
            // bursts on the next two ticks, after which the entry stays at 0.
            int particleTicks = MELON_PARTICLE_TICKS.getOrDefault(playerName, 0);
            if (particleTicks > 0) {
                spawnInstantHealthParticles(player);
                MELON_PARTICLE_TICKS.put(playerName, particleTicks - 1);
            }
        } else {
            // The counter is removed whenever the melon set is off, so no leftover count fires
            // when the set goes back on.
            MELON_PARTICLE_TICKS.remove(player.m_7755_().getString());
        }
        // 沉重西瓜套效果管理
        if (heavyMelonSet) {
            // Heavy melon uses its own counter with the same two-tick count-down.
            int particleTicks = HEAVY_MELON_PARTICLE_TICKS.getOrDefault(playerName, 0);
            if (particleTicks > 0) {
                spawnInstantHealthParticles(player);
                HEAVY_MELON_PARTICLE_TICKS.put(playerName, particleTicks - 1);
            }
        } else {
            HEAVY_MELON_PARTICLE_TICKS.remove(player.m_7755_().getString());
        }
        if (featherSet) {
            // The default of FEATHER_MAX_FLIGHT gives a full budget on the first worn tick, before
            // any entry exists.
            int remaining = FEATHER_FLIGHT_TICKS.getOrDefault(playerName, FEATHER_MAX_FLIGHT);
            
            // 落地时回满
            if (player.m_20096_()) {
                // Any tick with m_20096_() true refills the budget to 60. This runs before the
                // flight decrement, so standing on such a tick loses no flight time.
                remaining = FEATHER_MAX_FLIGHT;
                FEATHER_FLIGHT_TICKS.put(playerName, remaining);
            }
            
            // 只要玩家正在飞行，就无条件扣除一次
            if (player.m_150110_().f_35935_) {
                // One tick is lost per tick with f_35935_ set. Sixty such ticks from a full budget
                // reach 0, which clears both flags and syncs, so flight stops until the budget
                // refills.
                remaining--;
                if (remaining <= 0) {
                    remaining = 0;
                    player.m_150110_().f_35935_ = false;
                    player.m_150110_().f_35936_ = false;
                    syncAbilities(player);
                }
                // The budget is stored only on ticks when flight is on, or on a refill above. A
                // tick with neither leaves the stored value unchanged.
                FEATHER_FLIGHT_TICKS.put(playerName, remaining);
            }

            // 根据剩余时间决定是否能飞
            if (remaining > 0) {
                // The ability is granted and synced only when it changes, so the packet is not
                // resent every tick. The entry records that the set granted it.
                if (!player.m_150110_().f_35936_) {
                    player.m_150110_().f_35936_ = true;
                    FEATHER_FLIGHT_TICKS.put(playerName, remaining);
                    syncAbilities(player);
                }
            } else {
                // When the budget is spent, f_35936_ is cleared and synced once; later ticks at 0
                // find it already false and send nothing.
                if (player.m_150110_().f_35936_) {
                    player.m_150110_().f_35936_ = false;
                    syncAbilities(player);
                }
            }
        } else {
            // ★ 脱下时一定要把飞行全关掉 ★
            // Flight is stripped only when this map has an entry, meaning the feather set was in
            // use. Without the check, flight granted by anything else would be switched off every
            // tick.
            if (FEATHER_FLIGHT_TICKS.containsKey(playerName)) {
                // Both ability flags are cleared and synced, then the entry is removed, so this
                // runs once each time the set is taken off.
                player.m_150110_().f_35936_ = false;
                player.m_150110_().f_35935_ = false;
                syncAbilities(player);
                FEATHER_FLIGHT_TICKS.remove(playerName);
            }
        }
// 玻璃套镜子效果检测
        if (glassSet) {
            // 首次装备，初始化状态
            if (!MIRROR_WORN_BEFORE.getOrDefault(playerName, false)) {
                // Runs on the first worn tick only. The cooldown stored here makes toggleMirror
                // refuse until MIRROR_COOLDOWN has passed.
                MIRROR_WORN_BEFORE.put(playerName, true);
                MIRROR_COOLDOWN_END.put(playerName, currentTime + MIRROR_COOLDOWN);
            }
            
            // 检查是否需要结束镜子效果
            Long endTime = MIRROR_END_TIME.get(playerName);
            // The end check runs before the cooldown check. The cooldown it stores lies 1200
            // ahead, so the ready check below cannot fire on the same tick.
            if (endTime != null && currentTime >= endTime) {
                // MIRROR_ACTIVE is set to false rather than removed. onLivingHurt and
                // onSplashPotionImpact read it with a false default, so either way means inactive.
                MIRROR_ACTIVE.put(playerName, false);
                MIRROR_END_TIME.remove(playerName); // 立即移除结束时间记录
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11983_, SoundSource.PLAYERS, 3.0F, 1.0F);
                
                // 设置粒子效果
                GLASS_BREAK_PARTICLE_TICKS.put(playerName, 3);
                
                // 启动冷却
                MIRROR_COOLDOWN_END.put(playerName, currentTime + MIRROR_COOLDOWN);
            }
            
            // 检查冷却是否完成
            Long cooldownEnd = MIRROR_COOLDOWN_END.get(playerName);
            // Once the cooldown time is reached, the entry is removed so the sound and message
            // happen only once. toggleMirror then finds no entry and allows activation.
            if (cooldownEnd != null && currentTime >= cooldownEnd) {
                MIRROR_COOLDOWN_END.remove(playerName);
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11871_, SoundSource.PLAYERS, 3.0F, 1.5F);
                if (player instanceof ServerPlayer sp) {
                    sp.m_240418_(Component.m_237115_("message.morevanillaarmor.mirror.ready"), true);
                }
            }
        } else {
            // Taking the set off ends any active mirror at once, without the break sound or
            // shards. Because MIRROR_WORN_BEFORE is cleared too, putting the set back on restarts
            // the full cooldown.
            MIRROR_ACTIVE.remove(playerName);
            MIRROR_END_TIME.remove(playerName);
            MIRROR_COOLDOWN_END.remove(playerName);
            MIRROR_WORN_BEFORE.remove(playerName);
        }
// 玻璃套+镜子+效果检测
        if (glassPlusSet) {
            // 首次装备，初始化状态
            if (!MIRROR_PLUS_WORN_BEFORE.getOrDefault(playerName, false)) {
                // Same lifecycle as the plain mirror, using its own maps and its own ready message
                // key.
                MIRROR_PLUS_WORN_BEFORE.put(playerName, true);
                MIRROR_PLUS_COOLDOWN_END.put(playerName, currentTime + MIRROR_PLUS_COOLDOWN);
            }
            
            Long endTime = MIRROR_PLUS_END_TIME.get(playerName);
            if (endTime != null && currentTime >= endTime) {
                MIRROR_PLUS_ACTIVE.put(playerName, false);
                MIRROR_PLUS_END_TIME.remove(playerName);
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11983_, SoundSource.PLAYERS, 3.0F, 1.0F);
                // Ending the plus mirror sets its own shard counter, which the particle step below
                // draws with a different block.
                GLASS_PLUS_BREAK_PARTICLE_TICKS.put(playerName, 3);
                MIRROR_PLUS_COOLDOWN_END.put(playerName, currentTime + MIRROR_PLUS_COOLDOWN);
            }
            
            Long cooldownEnd = MIRROR_PLUS_COOLDOWN_END.get(playerName);
            if (cooldownEnd != null && currentTime >= cooldownEnd) {
                MIRROR_PLUS_COOLDOWN_END.remove(playerName);
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11871_, SoundSource.PLAYERS, 3.0F, 1.5F);
                if (player instanceof ServerPlayer sp) {
                    sp.m_240418_(Component.m_237115_("message.morevanillaarmor.mirror_plus.ready"), true);
                }
            }
        } else {
            MIRROR_PLUS_ACTIVE.remove(playerName);
            MIRROR_PLUS_END_TIME.remove(playerName);
            MIRROR_PLUS_COOLDOWN_END.remove(playerName);
            MIRROR_PLUS_WORN_BEFORE.remove(playerName);
        }
// 传送套技能检测
        if (enderSet) {
            // 首次装备，初始化状态
            if (!TELEPORT_WORN_BEFORE.getOrDefault(playerName, false)) {
                // Putting the ender set on starts a TELEPORT_COOLDOWN of 160, and teleportPlayer
                // refuses until it has passed.
                TELEPORT_WORN_BEFORE.put(playerName, true);
                TELEPORT_COOLDOWN_END.put(playerName, currentTime + TELEPORT_COOLDOWN);
            }
            
            Long tpCooldownEnd = TELEPORT_COOLDOWN_END.get(playerName);
            // The cooldown entry exists only between a teleport, or the first worn tick, and the
            // ready moment. Its removal plays the ready sound and message once.
            if (tpCooldownEnd != null && currentTime >= tpCooldownEnd) {
                TELEPORT_COOLDOWN_END.remove(playerName);
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11871_, SoundSource.PLAYERS, 3.0F, 1.5F);
                if (player instanceof ServerPlayer sp) {
                    sp.m_240418_(Component.m_237115_("message.morevanillaarmor.teleport.ready"), true);
                }
            }
        } else {
            // Removing the positions and the counter here is what ends the trail early in the step
            // below when the set comes off.
            TELEPORT_COOLDOWN_END.remove(playerName);
            TELEPORT_WORN_BEFORE.remove(playerName);
            TELEPORT_PARTICLE_POSITIONS.remove(playerName);
            TELEPORT_PARTICLE_TICKS.remove(playerName);
        }
        // 传送粒子效果
        // This runs whether or not the ender set is worn. Taking the set off clears the positions
        // and counter above, which ends the trail early.
        int particleTicks = TELEPORT_PARTICLE_TICKS.getOrDefault(playerName, 0);
        // The counter starts at TELEPORT_PARTICLE_DURATION (5) in teleportPlayer, so the stored
        // path is drawn on five ticks and its positions are then removed. The counter entry stays
        // at 0.
        if (particleTicks > 0) {
            List<Vec3> positions = TELEPORT_PARTICLE_POSITIONS.get(playerName);
            if (positions != null && player.m_9236_() instanceof ServerLevel serverLevel) {
                for (Vec3 pos : positions) {
                    // One particle per stored point per tick, with a 0.1 spread. An 11-block path
                    // of 24 points gives 24 particles each tick.
                    serverLevel.m_8767_(
                            ParticleTypes.f_123760_,
                            pos.f_82479_, pos.f_82480_, pos.f_82481_,
                            1,
                            0.1, 0.1, 0.1,
                            0.0
                    );
                }
            }
            TELEPORT_PARTICLE_TICKS.put(playerName, particleTicks - 1);
            if (particleTicks - 1 <= 0) {
                TELEPORT_PARTICLE_POSITIONS.remove(playerName);
            }
        }
// 雪套技能检测
        if (snowSet) {
            // 首次装备，初始化状态
            if (!SNOW_WORN_BEFORE.getOrDefault(playerName, false)) {
                // The first worn tick starts the snowball cooldown, so launchSnowball refuses for
                // SNOWBALL_COOLDOWN after the set goes on.
                SNOW_WORN_BEFORE.put(playerName, true);
                SNOWBALL_COOLDOWN_END.put(playerName, currentTime + SNOWBALL_COOLDOWN);
            }
            
            // 防止冰冻
            if (player.f_146808_) {
                player.m_146917_(0);
            }
            // 检测脚下方块
            if (player.m_9236_().m_8055_(player.m_20183_().m_7495_()).m_60713_(Blocks.f_152499_)) {
                player.m_183634_();
            }
                // 雪球连发逻辑
            Integer burstCount = SNOWBALL_BURST_COUNT.get(playerName);
            // Burst step: while snowballs remain, the counter grows each tick and fires one when
            // it reaches SNOWBALL_BURST_INTERVAL. launchSnowball sets the count to 2 and the
            // counter to 0, so the next two snowballs follow at 5 and 10 counted ticks.
            if (burstCount != null && burstCount > 0) {
                int burstTicks = SNOWBALL_BURST_TICKS.getOrDefault(playerName, 0);
                burstTicks++;
                if (burstTicks >= SNOWBALL_BURST_INTERVAL) {
                    // 发射雪球
                    Snowball snowball = new Snowball(player.m_9236_(), player);
                    // onSnowballImpact checks this persistent flag, so only snowballs from this
                    // skill can freeze; other snowballs are ignored there.
                    snowball.getPersistentData().m_128379_("snowArmorSkill", true);
                    // Uses the same aim arguments as the first snowball in launchSnowball, read
                    // from the player's rotation at the moment of firing, so each burst shot
                    // follows the player's current view.
                    snowball.m_37251_(
                            player,
                            player.m_146909_(),
                            player.m_146908_(),
                            0.0F,
                            1.5F,   // 小幅加速
                            1.0F    // 轻微散射
                    );
                    player.m_9236_().m_7967_(snowball);
                    
                    // 重置并减少计数
                    burstTicks = 0;
                    // A count of 2 becomes 1 after the second shot. At 1 the entry is removed
                    // after the third, and the else branch drops the timer on the next tick.
                    if (burstCount > 1) {
                        SNOWBALL_BURST_COUNT.put(playerName, burstCount - 1);
                    } else {
                        SNOWBALL_BURST_COUNT.remove(playerName);
                    }
                }
                // Stored on every tick of the burst, including the reset to 0 right after a shot.
                SNOWBALL_BURST_TICKS.put(playerName, burstTicks);
            } else {
                // 连发已结束，清理计时器
                SNOWBALL_BURST_TICKS.remove(playerName);
            }
            
            // 检查冷却是否完成
            Long snowCooldownEnd = SNOWBALL_COOLDOWN_END.get(playerName);
            // Ready notice for the snowball skill; removing the entry keeps it from repeating.
            if (snowCooldownEnd != null && currentTime >= snowCooldownEnd) {
                SNOWBALL_COOLDOWN_END.remove(playerName);
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11871_, SoundSource.PLAYERS, 3.0F, 1.5F);
                if (player instanceof ServerPlayer sp) {
                    sp.m_240418_(Component.m_237115_("message.morevanillaarmor.snowball.ready"), true);
                }
            }
        } else {
            // Taking the snow set off drops any remaining burst shots and the cooldown. Putting it
            // back on starts a fresh cooldown through SNOW_WORN_BEFORE.
            SNOWBALL_COOLDOWN_END.remove(playerName);
            SNOWBALL_BURST_COUNT.remove(playerName);
            SNOWBALL_BURST_TICKS.remove(playerName);
            SNOW_WORN_BEFORE.remove(playerName);
        }
        // 冻伤效果处理
        if (currentTime != LAST_FROZEN_TICK) {
            // FROZEN_TARGETS is global, so this loop serves every frozen entity, not only those
            // hit by this player's snowballs.
            LAST_FROZEN_TICK = currentTime;
            java.util.Iterator<java.util.Map.Entry<UUID, Integer>> it = FROZEN_TARGETS.entrySet().iterator();
            while (it.hasNext()) {
                java.util.Map.Entry<UUID, Integer> entry = it.next();
                Entity entity = null;
                // Targets are looked up by UUID in the level of the player whose tick runs the
                // loop. A target not found there, or failing m_6084_(), is dropped along with its
                // attacker record.
                if (player.m_9236_() instanceof ServerLevel serverLevel) {
                    entity = serverLevel.m_8791_(entry.getKey());
                }
                if (entity instanceof LivingEntity living && living.m_6084_()) {
                    int ticks = entry.getValue();
                    // Damage lands when the remaining count is a multiple of 20. From the 60 set
                    // by onSnowballImpact, hits of 1.0 land at 60, 40 and 20, three in all, and
                    // the target is released on the pass that finds 0.
                    if (ticks > 0) {
                        living.m_146917_(150);
                        // 每秒造成1点伤害
                        if (ticks % 20 == 0) {
                            // 追踪最后一击玩家
                            UUID attackerUuid = FROZEN_ATTACKERS.get(entry.getKey());
                            // The damage is credited through m_269075_ to the recorded owner while
                            // that UUID still resolves to a Player in this level. Otherwise, or
                            // with no owner recorded, the m_269109_ source is used with no player
                            // attached.
                            if (attackerUuid != null && player.m_9236_() instanceof ServerLevel attackerLevel) {
                                Entity attackerEntity = attackerLevel.m_8791_(attackerUuid);
                                if (attackerEntity instanceof Player attackerPlayer) {
                                    living.m_6469_(attackerLevel.m_269111_().m_269075_(attackerPlayer), 1.0f);
                                } else {
                                    living.m_6469_(attackerLevel.m_269111_().m_269109_(), 1.0f);
                                }
                            } else {
                                living.m_6469_(player.m_9236_().m_269111_().m_269109_(), 1.0f);
                            }
                        }
                        // Iterator.setValue changes the count in place, and the other branches
                        // remove through it.remove(), which avoids a
                        // ConcurrentModificationException while iterating this HashMap.
                        entry.setValue(ticks - 1);
                    } else {
                        living.m_146917_(0);
                        it.remove();
                         // FROZEN_ATTACKERS is a separate map, so its entry is removed by key
                         // alongside the iterator removal.
                         FROZEN_ATTACKERS.remove(entry.getKey());// 清理攻击者记录
                    }
                } else {
                    it.remove();
                    FROZEN_ATTACKERS.remove(entry.getKey());// 清理无效实体的记录
                }
            }
        }
        // 玻璃套碎裂粒子效果
        int glassParticles = GLASS_BREAK_PARTICLE_TICKS.getOrDefault(playerName, 0);
        // Draws 24 shard particles per tick for 3 ticks, spread over a 1.5-block square around the
        // player and up to its m_20206_() height.
        if (glassParticles > 0 && player.m_9236_() instanceof ServerLevel serverLevel) {
            for (int i = 0; i < 24; i++) {
                double px = player.m_20185_() + (Math.random() - 0.5) * 1.5;
                double py = player.m_20186_() + Math.random() * player.m_20206_();
                double pz = player.m_20189_() + (Math.random() - 0.5) * 1.5;
                serverLevel.m_8767_(
                        new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50058_.m_49966_()),
                        px, py, pz,
                        1,
                        0 , 0, 0,
                        0.05
                );
            }
            GLASS_BREAK_PARTICLE_TICKS.put(playerName, glassParticles - 1);
        }
        // 玻璃套+碎裂粒子效果
        int glassPlusParticles = GLASS_PLUS_BREAK_PARTICLE_TICKS.getOrDefault(playerName, 0);
        // Same burst for the plus set, with Blocks.f_50185_ as the particle block instead of
        // Blocks.f_50058_.
        if (glassPlusParticles > 0 && player.m_9236_() instanceof ServerLevel serverLevel) {
            for (int i = 0; i < 24; i++) {
                double px = player.m_20185_() + (Math.random() - 0.5) * 1.5;
                double py = player.m_20186_() + Math.random() * player.m_20206_();
                double pz = player.m_20189_() + (Math.random() - 0.5) * 1.5;
                serverLevel.m_8767_(
                        new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50185_.m_49966_()),
                        px, py, pz,
                        1,
                        0 , 0, 0,
                        0.05
                );
            }
            GLASS_PLUS_BREAK_PARTICLE_TICKS.put(playerName, glassPlusParticles - 1);
        }
        // 翡翠套回血逻辑
        if (emeraldSet) {
            // On the first worn tick (-1) it stores the time and an empty pool and sends 0 to the
            // client. The first full pool of 20 comes EMERALD_HEART_INTERVAL later.
            long lastRefresh = EMERALD_HEART_LAST_REFRESH.getOrDefault(playerName, -1L);
            float currentHearts = EMERALD_HEARTS.getOrDefault(playerName, 0f);
            if (lastRefresh == -1L) {
                EMERALD_HEART_LAST_REFRESH.put(playerName, currentTime);
                EMERALD_HEARTS.put(playerName, 0f);
                ModNetwork.sendToPlayer((ServerPlayer) player, new EmeraldHeartSyncPacket(0f));
            }
            else if (currentTime - lastRefresh >= EMERALD_HEART_INTERVAL && currentHearts < EMERALD_HEART_MAX) {
                // Fills the pool to the maximum in one step, records the time, and sends the new
                // value to the client.
                currentHearts = EMERALD_HEART_MAX;
                EMERALD_HEARTS.put(playerName, currentHearts);
                EMERALD_HEART_LAST_REFRESH.put(playerName, currentTime);
                ModNetwork.sendToPlayer((ServerPlayer) player, new EmeraldHeartSyncPacket(currentHearts));
            }
        } else {
            // The zero packet is sent only when an entry existed, so a player who never wears the
            // emerald set gets no packet each tick. Removal also resets the first-tick sentinel.
            if (EMERALD_HEARTS.containsKey(playerName)) {
                EMERALD_HEARTS.remove(playerName);
                EMERALD_HEART_LAST_REFRESH.remove(playerName);
                ModNetwork.sendToPlayer((ServerPlayer) player, new EmeraldHeartSyncPacket(0f));
            }
        }
        
        // 骨头套护盾充能逻辑
        boolean boneChestplate = player.m_6844_(EquipmentSlot.CHEST)
                                       .m_150930_(ModItems.BONE_CHESTPLATE.get());
        // Only the chestplate is checked here, not a full set, and the same test guards charge use
        // in onLivingHurt. Refills follow the emerald pattern: 0 charges on the first tick, then
        // BONE_SHIELD_MAX after BONE_SHIELD_INTERVAL.
        if (boneChestplate) {
            long lastRefresh = BONE_SHIELD_LAST_REFRESH.getOrDefault(playerName, -1L);
            int currentCharges = BONE_SHIELD_CHARGES.getOrDefault(playerName, 0);
            if (lastRefresh == -1L) {
                BONE_SHIELD_LAST_REFRESH.put(playerName, currentTime);
                BONE_SHIELD_CHARGES.put(playerName, 0);
                // broadcastBoneShield sends the count to the wearer and to nearby players.
                broadcastBoneShield(player, 0);
            }
            else if (currentTime - lastRefresh >= BONE_SHIELD_INTERVAL && currentCharges < BONE_SHIELD_MAX) {
                BONE_SHIELD_CHARGES.put(playerName, BONE_SHIELD_MAX);
                BONE_SHIELD_LAST_REFRESH.put(playerName, currentTime);
                broadcastBoneShield(player, BONE_SHIELD_MAX);
            }
        } else {
            // An entry in either map is enough to clear both and send 0 once.
            if (BONE_SHIELD_CHARGES.containsKey(playerName) || BONE_SHIELD_LAST_REFRESH.containsKey(playerName)) {
                BONE_SHIELD_CHARGES.remove(playerName);
                BONE_SHIELD_LAST_REFRESH.remove(playerName);
                broadcastBoneShield(player, 0);
            }
        }
        // ====================== 下界合金套/黑曜石套/哭泣的黑曜石套 防火效果 ======================
        if (netheriteSet || obsidianSet || cryingObsidianSet) {
            // 只要穿着任意一套，就保持该效果
            manageEffect(player, true, MobEffects.f_19607_, 0);
        } else {
            // 三套都脱掉时立即移除，防止残留
            removeArmorEffect(player, MobEffects.f_19607_);
        }
        
        // ==================== 燧石套处理 ====================
        if (flintSet) {
            // Sharpening needs all of these on the same tick: the flint set worn, a SwordItem or
            // AxeItem in the main hand, no sharpness of the item's own (hasVanillaSharpness), a
            // flint level below 3, and the name in FLINT_SHARPENING_PLAYERS. Failing any one
            // resets the timer.
            ItemStack mainHand = player.m_21205_();
            
            // 检查手中是否为剑或斧
            if (isSwordOrAxe(mainHand) && !hasVanillaSharpness(mainHand)) {
                // 获取当前锋利等级
                int currentLevel = 0;
                // Reads the current flint level from the item tag, treating a missing tag or key
                // as 0.
                CompoundTag tag = mainHand.m_41783_();
                if (tag != null && tag.m_128441_(FLINT_SHARPNESS_TAG)) {
                    currentLevel = tag.m_128451_(FLINT_SHARPNESS_TAG);
                }
                
                // 检查是否已达到最大等级
                if (currentLevel < FLINT_MAX_SHARPNESS) {
                    // Membership comes only from setPlayerSharpening. While the name is absent the
                    // timer stays at 0, so progress is not kept across separate sharpening spells:
                    // 159 ticks followed by a break means another full 160.
                    if (FLINT_SHARPENING_PLAYERS.contains(playerName)) {
                        // 增加充能计时
                        int ticks = FLINT_CHARGE_TICKS.getOrDefault(playerName, 0) + 1;
                        FLINT_CHARGE_TICKS.put(playerName, ticks);
                        
                        // 每1.2秒（24 ticks）播放一次磨刀声
                        if (ticks % 24 == 0) {
                            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), 
                                player.m_20189_(), SoundEvents.f_11998_, SoundSource.PLAYERS, 0.5f, 1.0f);
                        }
                        
                        // 每8秒 = 160 ticks 提升一级锋利
                        if (ticks >= FLINT_CHARGE_INTERVAL) {
                            // Returns the new level, and a positive value plays the level-up
                            // sound. The timer resets whatever the result.
                            int newLevel = upgradeFlintSharpness(mainHand);
                            if (newLevel > 0) {
                                // 成功提升锋利等级，播放升级音效
                                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), 
                                    player.m_20189_(), SoundEvents.f_11871_, SoundSource.PLAYERS, 1.0f, 1.0f);
                            }
                            // 无论是否成功，都重置计时
                            FLINT_CHARGE_TICKS.put(playerName, 0);
                        }
                    } else {
                        // 未在磨刀，重置计时
                        FLINT_CHARGE_TICKS.put(playerName, 0);
                    }
                }
            } else {
                // 非剑/斧或已有原版锋利，重置计时
                FLINT_CHARGE_TICKS.put(playerName, 0);
            }
            
            // 持续维护：确保所有剑/斧的燧石锋利等级正确
            maintainFlintSharpnessInInventory(player);
            
            // 清理掉落物中的燧石锋利
            removeFlintSharpnessFromDroppedItems(player);
            
            // 清理普通容器中的燧石锋利（如箱子、工作台等）
            removeFlintSharpnessFromContainers(player);
        } else {
            // 脱掉燧石套时，重置所有状态
            FLINT_CHARGE_TICKS.remove(playerName);
            // While the set is worn, the three calls above restore flint levels on the player's
            // own items and strip them from item entities within 10 blocks and from the open
            // menu's non-inventory slots. Once the set is off, this branch also ends sharpening
            // mode, so setPlayerSharpening must be called again, and removeAllFlintSharpness
            // strips flint levels from the player's items on every tick.
            FLINT_SHARPENING_PLAYERS.remove(playerName);
            
            // 强制移除背包中所有剑/斧的燧石锋利
            removeAllFlintSharpness(player);
        }
        
        // ==================== 石头套自动熔炼逻辑====================
        if (stoneSet) {
            // Smelting needs the stone set, a main-hand stack that has a smelting recipe, and the
            // name in STONE_SMELTING_PLAYERS from setPlayerSmelting. Failing any one resets the
            // timer.
            ItemStack mainHand = player.m_21205_();
            
            // hasSmeltingRecipe runs a recipe lookup on every tick the stone set is worn and the
            // main hand is not empty.
            if (!mainHand.m_41619_() && hasSmeltingRecipe(mainHand, player.m_9236_())) {
                if (STONE_SMELTING_PLAYERS.contains(playerName)) {
                    int ticks = STONE_CHARGE_TICKS.getOrDefault(playerName, 0) + 1;
                    STONE_CHARGE_TICKS.put(playerName, ticks);
                    
                    // 每1秒播放一次音效
                    if (ticks % 20 == 0) {
                        // A sound plays once per 20 counted ticks, five times per 100-tick
                        // attempt.
                        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), 
                            player.m_20189_(), SoundEvents.f_11907_, SoundSource.PLAYERS, 0.5f, 1.0f);
                    }
                    
                    // 熔炼粒子效果
                    if (player.m_9236_() instanceof ServerLevel serverLevel) {
                        // One particle on every counted tick and a second kind every 5 ticks, so
                        // twenty of the second kind per attempt.
                        serverLevel.m_8767_(ParticleTypes.f_123762_, 
                            player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(),
                            1, 0.3, 0.5, 0.3, 0.01);
                        // 每5 tick额外一次粒子
                        if (ticks % 5 == 0) {
                            serverLevel.m_8767_(ParticleTypes.f_123744_, 
                                player.m_20185_(), player.m_20186_() + 0.3, player.m_20189_(),
                                1, 0.2, 0.3, 0.2, 0.01);
                        }
                    }
                    
                    if (ticks >= STONE_CHARGE_INTERVAL) {
                        // 副手持煤炭或木炭时成功率50%，否则25%
                        boolean hasCoal = player.m_21206_().m_150930_(Items.f_42413_) || 
                                        player.m_21206_().m_150930_(Items.f_42414_);
                        // The success rate is 0.5 when the offhand holds either of the two items
                        // checked into hasCoal, otherwise 0.25. It is compared with a random float
                        // from the player's random source.
                        float successRate = hasCoal ? 0.5f : 0.25f;
                        
                        if (player.m_217043_().m_188501_() < successRate) {
                            // 熔炼成功
                            ItemStack result = getSmeltingResult(mainHand, player.m_9236_());
                            // An empty result skips the item exchange, but the success sound still
                            // plays and, further down, fuel is still used.
                            if (!result.m_41619_()) {
                                // Each success uses one input item. When that was the last one the
                                // result takes its place in the main hand; otherwise a copy is
                                // passed to m_36356_.
                                mainHand.m_41774_(1);
                                if (mainHand.m_41619_()) {
                                    player.m_21008_(InteractionHand.MAIN_HAND, result.m_41777_());
                                } else {
                                    player.m_36356_(result.m_41777_());
                                }
                            }
                            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), 
                                player.m_20189_(), SoundEvents.f_11871_, SoundSource.PLAYERS, 1.0f, 1.0f);
                        }
                        
                        // 无论成功与否都消耗副手燃料
                        if (hasCoal) {
                            // Fuel is used on every attempt, success or not, so 8 fuel items in
                            // the offhand last 8 attempts, or 800 counted ticks.
                            player.m_21206_().m_41774_(1);
                        }
                        
                        // 重置充能计时
                        STONE_CHARGE_TICKS.put(playerName, 0);
                    }
                } else {
                    STONE_CHARGE_TICKS.put(playerName, 0);
                }
            } else {
                STONE_CHARGE_TICKS.put(playerName, 0);
            }
        } else {
            // Taking the stone set off clears the timer and the membership, so setPlayerSmelting
            // must be called again afterwards.
            STONE_CHARGE_TICKS.remove(playerName);
            STONE_SMELTING_PLAYERS.remove(playerName);
        }
        
        // 抗性效果管理
        if (emeraldSet) {
            // 翡翠套：抗性II
            manageEffect(player, true, MobEffects.f_19606_, 1);
        } else if (netheriteSet) {
            // 下界合金套：抗性I
            manageEffect(player, true, MobEffects.f_19606_, 0);
        } else {
            // 脱下后立即移除
            removeArmorEffect(player, MobEffects.f_19606_);
        }
        
        // ====================== 木棍妈妈套装效果 ======================
        if (stickMotherSet) {
            manageEffect(player, true, MobEffects.f_19609_, 0);// 穿戴时添加发光效果
            // The StickMotherSyncPacket with the player's UUID and the flag goes out only when the
            // state changes, as tracked by STICK_MOTHER_PLAYERS, through ModNetwork.sendToPlayer
            // for this player.
            if (!STICK_MOTHER_PLAYERS.contains(playerName)) {
                STICK_MOTHER_PLAYERS.add(playerName);
                ModNetwork.sendToPlayer((ServerPlayer) player, new StickMotherSyncPacket(player.m_20148_(), true));
            }
        } else {
            removeArmorEffect(player, MobEffects.f_19609_);// 脱下时移除发光效果
            if (STICK_MOTHER_PLAYERS.contains(playerName)) {
                STICK_MOTHER_PLAYERS.remove(playerName);
                ModNetwork.sendToPlayer((ServerPlayer) player, new StickMotherSyncPacket(player.m_20148_(), false));
            }
        }
    }

    /**
     * Cancels the whole LivingFallEvent for a player wearing the slime set. Other players and
     * non-player entities are left alone.
     */
    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        if (event.getEntity() instanceof Player player) {
            if (player.m_9236_().f_46443_) return; // 客户端无需处理
            
            boolean slimeSet = isWearingSet(player,
                ModItems.SLIME_HELMET.get(), ModItems.SLIME_CHESTPLATE.get(),
                ModItems.SLIME_LEGGINGS.get(), ModItems.SLIME_BOOTS.get());
            
            if (slimeSet) {
                // A canceled LivingFallEvent means the fall deals no damage at all, not a reduced
                // amount.
                event.setCanceled(true);
            }
            return;
        }
    }

    /**
     * Mature-crop harvesting for the wheat set on block break. It replaces the break with its own
     * drops, multiplied by calculateWheatMultiplier, and removes the block itself because the
     * canceled event no longer does.
     */
    @SubscribeEvent
    public static void onCropBreak(net.minecraftforge.event.level.BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        if (player == null) return;
        if (player.m_9236_().f_46443_) return; // 客户端无需处理
        
        boolean wheatSet = isWearingSet(player,
            ModItems.WHEAT_HELMET.get(), ModItems.WHEAT_CHESTPLATE.get(),
            ModItems.WHEAT_LEGGINGS.get(), ModItems.WHEAT_BOOTS.get());
        if (!wheatSet) return;
        
        BlockState state = event.getState();
        Block block = state.m_60734_();
        
        Level level = (Level) event.getLevel();
        BlockPos pos = event.getPos();
        
        // 检测是否为成熟的农作物
        boolean isMature = false;
        // A CropBlock decides maturity with its own m_52307_. The only other block accepted is
        // Blocks.f_50200_, which counts as mature at 3 or more on f_61407_, and any exception from
        // that read counts as not mature.
        if (block instanceof net.minecraft.world.level.block.CropBlock crop) {
            isMature = crop.m_52307_(state);
        } else if (block == Blocks.f_50200_) {
            try {
                isMature = state.m_61143_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61407_) >= 3;
            } catch (Exception e) {
                isMature = false;
            }
        }
        
        // Immature crops and all other blocks fall through to a normal break, and the pity
        // counters are left untouched.
        if (!isMature) return;
        
        // 倍率 + 保底系统计算
        String playerName = player.m_7755_().getString();
        net.minecraft.util.RandomSource random = player.m_217043_();
        // The multiplier is drawn before the cancel and before the level check, so the counters
        // move on every mature harvest, even where no drops follow.
        int multiplier = calculateWheatMultiplier(playerName, random);
        
        // 取消原版破坏事件
        event.setCanceled(true);
        
        // 自定义掉落
        if (level instanceof ServerLevel serverLevel) {
            // Drops come from Block.m_49874_ with the player and the main-hand stack, so any
            // tool-based changes apply before multiplying.
            List<ItemStack> drops = Block.m_49874_(state, serverLevel, pos, null, player, player.m_21205_());
            
            for (ItemStack drop : drops) {
                // isSeed items keep their count and everything else is scaled. At multiplier 3,
                // one wheat becomes a stack of 3 while two seeds stay two.
                if (isSeed(drop.m_41720_())) {
                    // 种子不加倍
                    popResource(serverLevel, pos, drop);
                } else {
                    // 应用倍数
                    int newCount = drop.m_41613_() * multiplier;
                    ItemStack bonusDrop = drop.m_41777_();
                    bonusDrop.m_41764_(newCount);
                    popResource(serverLevel, pos, bonusDrop);
                }
            }
            
            // 移除方块
            serverLevel.m_46953_(pos, false, player);
        }
        
        // 超级多倍提示
        if (multiplier >= 3 && player instanceof ServerPlayer sp) {
            // The message is sent only for 3 and above; at 2, the usual result, nothing is shown.
            sp.m_213846_(Component.m_237113_("§e小麦套触发 §a" + multiplier + "§e 倍收获！"));
        }
    }
    
    // 计算小麦套收获倍率（含保底）
    private static int calculateWheatMultiplier(String playerName, net.minecraft.util.RandomSource random) {
        // 读取所有计数器
        int pity3 = WHEAT_PITY_3X.getOrDefault(playerName, 0);
        // Returns a harvest multiplier from 2 to 8 for one mature harvest. A due guarantee is
        // taken first, otherwise a single random draw is used, and then the per-player counters
        // are updated.
        int pity4 = WHEAT_PITY_4X.getOrDefault(playerName, 0);
        int pity5 = WHEAT_PITY_5X.getOrDefault(playerName, 0);
        int pity6 = WHEAT_PITY_6X.getOrDefault(playerName, 0);
        int pity7 = WHEAT_PITY_7X.getOrDefault(playerName, 0);
        int pity8 = WHEAT_PITY_8X.getOrDefault(playerName, 0);
        
        // 检查是否触发保底
        if (pity8 >= PITY_8X_THRESHOLD - 1) {
            // Tiers are checked from 8 down, so when several guarantees are due at once the
            // highest one wins, and resetAllPity clears all six counters.
            resetAllPity(playerName);
            return 8;
        }
        if (pity7 >= PITY_7X_THRESHOLD - 1) {
            resetAllPity(playerName);
            return 7;
        }
        if (pity6 >= PITY_6X_THRESHOLD - 1) {
            resetAllPity(playerName);
            return 6;
        }
        if (pity5 >= PITY_5X_THRESHOLD - 1) {
            resetAllPity(playerName);
            return 5;
        }
        if (pity4 >= PITY_4X_THRESHOLD - 1) {
            resetAllPity(playerName);
            return 4;
        }
        // The 3x guarantee resets only its own counter, and no guarantee adds to the other
        // counters. With only 2x rolls, harvests 1-39 are 2x, 40 is the 3x guarantee, 41-79 are 2x
        // (4x counter at 78), 80 is 3x again, 81 is 2x (4x counter at 79), and 82 is the first 4x
        // guarantee.
        if (pity3 >= PITY_3X_THRESHOLD - 1) {
            WHEAT_PITY_3X.put(playerName, 0);
            return 3;
        }
        
        // 随机判定
        float roll = random.m_188501_();
        int multiplier;
        // Cumulative bands on one draw: 8x below 0.000001, 7x up to 0.000011, 6x up to 0.000111,
        // 5x up to 0.003111, 4x up to 0.013111, 3x up to 0.093111. The remaining 1 - 0.093111 =
        // 0.906889 of draws give 2x.
        if (roll < 0.000001f) multiplier = 8;          // 0.0001%
        else if (roll < 0.000011f) multiplier = 7;     // 0.001%
        else if (roll < 0.000111f) multiplier = 6;     // 0.01%
        else if (roll < 0.003111f) multiplier = 5;     // 0.3%
        else if (roll < 0.013111f) multiplier = 4;     // 1%
        else if (roll < 0.093111f) multiplier = 3;     // 8%
        else multiplier = 2;
        
        // 更新所有计数器
        if (multiplier == 2) {
            // Only a 2x result advances the counters, and it advances all six by one.
            WHEAT_PITY_3X.put(playerName, pity3 + 1);
            WHEAT_PITY_4X.put(playerName, pity4 + 1);
            WHEAT_PITY_5X.put(playerName, pity5 + 1);
            WHEAT_PITY_6X.put(playerName, pity6 + 1);
            WHEAT_PITY_7X.put(playerName, pity7 + 1);
            WHEAT_PITY_8X.put(playerName, pity8 + 1);
        } else {
            // 重置相关保底计数
            resetPityUpTo(playerName, multiplier);
        }
        
        // A random result of 3x to 8x has already cleared its own tier and every lower one through
        // resetPityUpTo, leaving the higher counters running.
        return multiplier;
    }
    
    // 重置所有保底计数
    private static void resetAllPity(String playerName) {
        // Used by every guarantee from 4x to 8x, so any of them starts all six tiers counting
        // again from 0.
        WHEAT_PITY_3X.put(playerName, 0);
        WHEAT_PITY_4X.put(playerName, 0);
        WHEAT_PITY_5X.put(playerName, 0);
        WHEAT_PITY_6X.put(playerName, 0);
        WHEAT_PITY_7X.put(playerName, 0);
        WHEAT_PITY_8X.put(playerName, 0);
    }
    
    // 重置指定倍率及以下的保底计数
    private static void resetPityUpTo(String playerName, int multiplier) {
        // A random 5x, for example, clears the 3x, 4x and 5x counters and leaves 6x, 7x and 8x as
        // they were.
        if (multiplier >= 3) WHEAT_PITY_3X.put(playerName, 0);
        if (multiplier >= 4) WHEAT_PITY_4X.put(playerName, 0);
        if (multiplier >= 5) WHEAT_PITY_5X.put(playerName, 0);
        if (multiplier >= 6) WHEAT_PITY_6X.put(playerName, 0);
        if (multiplier >= 7) WHEAT_PITY_7X.put(playerName, 0);
        if (multiplier >= 8) WHEAT_PITY_8X.put(playerName, 0);
    }
    
    // 判断是否为种子的辅助方法
    private static boolean isSeed(Item item) {
        // The harvest handlers leave these five items unmultiplied.
        return item == Items.f_42404_ || item == Items.f_42733_ || 
               item == Items.f_42578_ || item == Items.f_42577_ || 
               item == Items.f_42588_;
    }
    
    // 在方块位置随机偏移处生成掉落物
    private static void popResource(ServerLevel level, BlockPos pos, ItemStack stack) {
        // Each offset lies between 0.25 and 0.75, so drops appear inside the harvested block's
        // cell rather than at its edges.
        double offsetX = level.f_46441_.m_188501_() * 0.5F + 0.25D;
        double offsetY = level.f_46441_.m_188501_() * 0.5F + 0.25D;
        double offsetZ = level.f_46441_.m_188501_() * 0.5F + 0.25D;
        ItemEntity itemEntity = new ItemEntity(level, 
            pos.m_123341_() + offsetX, 
            pos.m_123342_() + offsetY, 
            pos.m_123343_() + offsetZ, 
            stack);
        itemEntity.m_32060_();
        level.m_7967_(itemEntity);
    }
    /**
     * Right-click harvesting for the wheat set. It detects a mature crop, more broadly than
     * onCropBreak, pays out multiplied drops, and resets the crop's growth instead of breaking the
     * block. It listens to the same RightClickBlock event as onRightClickBlockServer.
     */
    @SubscribeEvent
    public static void onCropRightClick(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) return; // 客户端无需处理
        
        boolean wheatSet = isWearingSet(player,
            ModItems.WHEAT_HELMET.get(), ModItems.WHEAT_CHESTPLATE.get(),
            ModItems.WHEAT_LEGGINGS.get(), ModItems.WHEAT_BOOTS.get());
        if (!wheatSet) return;
        
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);
        Block block = state.m_60734_();
        
        // 成熟检测
        boolean isMature = false;
        // isCrop separates "recognised but immature" from "not a crop", so the broad property test
        // below runs only for blocks that are neither a CropBlock nor Blocks.f_50200_.
        boolean isCrop = false;
        
        // 1. 标准原版农作物
        if (block instanceof net.minecraft.world.level.block.CropBlock crop) {
            isMature = crop.m_52307_(state);
            isCrop = true;
        } else if (block == Blocks.f_50200_) {
            try {
                isMature = state.m_61143_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61407_) >= 3;
                isCrop = true;
            } catch (Exception e) {
                isMature = false;
            }
        }
        
        // 2. 其他可能的农作物（通过方块状态模糊匹配）
        if (!isCrop) {
            try {
                // The broad test accepts any other block whose state has one of three integer
                // properties, checked in this order with maturity at 7, 3 and 1 respectively.
                // Exceptions from the reads are swallowed and leave the block unharvested.
                if (state.m_61138_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61409_)) {
                    // age 7 = 成熟
                    int age = state.m_61143_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61409_);
                    isMature = age >= 7;
                    isCrop = true;
                } else if (state.m_61138_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61407_)) {
                    // age 3 = 成熟
                    int age = state.m_61143_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61407_);
                    isMature = age >= 3;
                    isCrop = true;
                } else if (state.m_61138_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61405_)) {
                    // age 1 = 成熟
                    int age = state.m_61143_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61405_);
                    isMature = age >= 1;
                    isCrop = true;
                }
            } catch (Exception e) {
                // 忽略异常，不是常见农作物
            }
        }
        
        if (!isMature) return;
        
        // 倍率 + 保底系统计算
        String playerName = player.m_7755_().getString();
        net.minecraft.util.RandomSource random = player.m_217043_();
        // As in onCropBreak, the counters move before the level check.
        int multiplier = calculateWheatMultiplier(playerName, random);
        
        // 取消原版右键事件
        event.setCanceled(true);
        
        // 自定义收获
        if (level instanceof ServerLevel serverLevel) {
            // 获取掉落物
            List<ItemStack> drops = Block.m_49874_(state, serverLevel, pos, null, player, player.m_21205_());
            
            // Drops are computed from the mature state before it is reset, with seeds unscaled as
            // in onCropBreak.
            for (ItemStack drop : drops) {
                if (isSeed(drop.m_41720_())) {
                    // 种子不加倍
                    popResource(serverLevel, pos, drop);
                } else {
                    int newCount = drop.m_41613_() * multiplier;
                    ItemStack bonusDrop = drop.m_41777_();
                    bonusDrop.m_41764_(newCount);
                    popResource(serverLevel, pos, bonusDrop);
                }
            }
            
            // 重置方块状态（而不是破坏）
            BlockState resetState = null;
            
            // 根据方块类型重置
            if (block instanceof net.minecraft.world.level.block.CropBlock crop) {
                // A CropBlock gets its new state from m_52289_(0), and Blocks.f_50200_ starts from
                // its default state with the property set to 0. Broad matches keep the rest of the
                // current state and set only the matched property to 0.
                resetState = crop.m_52289_(0); // age=0
            } else if (block == Blocks.f_50200_) {
                resetState = block.m_49966_().m_61124_(
                    net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61407_, 0);
            } else {
                // 模糊匹配的方块，尝试找到对应的age属性重置
                if (state.m_61138_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61409_)) {
                    resetState = state.m_61124_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61409_, 0);
                } else if (state.m_61138_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61407_)) {
                    resetState = state.m_61124_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61407_, 0);
                } else if (state.m_61138_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61405_)) {
                    resetState = state.m_61124_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61405_, 0);
                }
            }
            
            if (resetState != null) {
                // Writes the reset state with flag argument 2; when no reset state was found, the
                // block is removed instead.
                serverLevel.m_7731_(pos, resetState, 2);
            } else {
                serverLevel.m_46953_(pos, false, player);
            }
        }
        
        // 超级多倍提示
        if (multiplier >= 3 && player instanceof ServerPlayer sp) {
            // Same message as in onCropBreak, shown only for multipliers of 3 and above.
            sp.m_213846_(Component.m_237113_("§e小麦套触发 §a" + multiplier + "§e 倍收获！"));
        }
    }

    /**
     * Extra rewards for the fish sets: one roll for an extra fish, then a treasure roll only when
     * the catch had no treasure of its own.
     */
    @SubscribeEvent
    public static void onItemFished(net.minecraftforge.event.entity.player.ItemFishedEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return; // 客户端无需处理
        
        Player player = event.getEntity();
        
        // 检测渔夫套
        boolean salmonSet = isWearingSet(player, ModItems.SALMON_HELMET.get(), ModItems.SALMON_CHESTPLATE.get(), ModItems.SALMON_LEGGINGS.get(), ModItems.SALMON_BOOTS.get());
        boolean codSet    = isWearingSet(player, ModItems.COD_HELMET.get(), ModItems.COD_CHESTPLATE.get(), ModItems.COD_LEGGINGS.get(), ModItems.COD_BOOTS.get());
        boolean fishPlusSet = isWearingSet(player, ModItems.FISH_HELMET_PLUS.get(), ModItems.FISH_CHESTPLATE_PLUS.get(), ModItems.FISH_LEGGINGS_PLUS.get(), ModItems.FISH_BOOTS_PLUS.get());
        boolean pufferfishSet = isWearingSet(player, ModItems.PUFFERFISH_HELMET.get(), ModItems.PUFFERFISH_CHESTPLATE.get(), ModItems.PUFFERFISH_LEGGINGS.get(), ModItems.PUFFERFISH_BOOTS.get());
        boolean tropicalFishSet = isWearingSet(player, ModItems.TROPICAL_FISH_HELMET.get(), ModItems.TROPICAL_FISH_CHESTPLATE.get(), ModItems.TROPICAL_FISH_LEGGINGS.get(), ModItems.TROPICAL_FISH_BOOTS.get());
        
        // Without any of the five sets the catch is left untouched.
        if (!salmonSet && !codSet && !fishPlusSet && !pufferfishSet && !tropicalFishSet) return;
        
        // 1. 额外原版鱼掉落
        float fishChance;
        // Chance of one extra fish: 1.0 with the pufferfish or tropical set, 0.75 with fish-plus,
        // and 0.5 with salmon or cod.
        if (pufferfishSet || tropicalFishSet) {
            fishChance = 1.0f; // 河豚和热带鱼：100%概率
        } else if (fishPlusSet) {
            fishChance = 0.75f; // 任意鱼+：75%概率
        } else {
            fishChance = 0.5f; // 鲑鱼和鳕鱼：50%概率
        }
        
        if (player.m_217043_().m_188501_() < fishChance) {
            // 生成额外原版鱼（概率：鳕鱼40%、鲑鱼40%、河豚15%、热带鱼5%）
            float roll = player.m_217043_().m_188501_();
            ItemStack extraFish;
            if (roll < 0.4f) {
                extraFish = new ItemStack(Items.f_42526_);
            } else if (roll < 0.8f) {
                extraFish = new ItemStack(Items.f_42527_);
            } else if (roll < 0.95f) {
                extraFish = new ItemStack(Items.f_42529_);
            } else {
                extraFish = new ItemStack(Items.f_42528_);
            }
            
            // When m_36356_ returns false, the fish is dropped at the player's feet with
            // m_32010_(0) instead of being lost.
            if (!player.m_36356_(extraFish)) {
                ItemEntity drop = new ItemEntity(player.m_9236_(), 
                    player.m_20185_(), player.m_20186_(), player.m_20189_(), extraFish);
                drop.m_32010_(0);
                player.m_9236_().m_7967_(drop);
            }
        }
        
        // 2. 额外宝藏：仅当无原版宝藏时才触发
        boolean alreadyTreasure = event.getDrops().stream().anyMatch(ArmorSetBonusHandler::isTreasure);
        // A catch that already holds a treasure item (isTreasure) gets no extra roll, so extra
        // treasure is only ever added to plain catches.
        if (alreadyTreasure) return;
        
        int luckOfTheSea = EnchantmentHelper.m_44843_(Enchantments.f_44953_, player.m_21205_());
        // The base chance is 0.05 plus 0.01 per level of Enchantments.f_44953_ on the main-hand
        // item; at level 3 that is 0.08.
        float baseTreasureChance = 0.05f + luckOfTheSea * 0.01f;
        
        // 套装宝藏概率系数
        float bonusPercent;
        if (tropicalFishSet) {
            bonusPercent = BONUS_TROPICAL_FISH;
        } else if (pufferfishSet) {
            bonusPercent = BONUS_PUFFERFISH;
        } else if (fishPlusSet) {
            bonusPercent = BONUS_FISH_PLUS;
        } else if (salmonSet) {
            bonusPercent = BONUS_SALMON;
        } else {
            bonusPercent = BONUS_COD;
        }
        
        // The final chance is base times coefficient: the tropical set at level 3 gives 0.08 × 1.5
        // = 0.12, and the cod set at level 0 gives 0.05 × 0.5 = 0.025.
        if (player.m_217043_().m_188501_() < baseTreasureChance * bonusPercent) {
            giveTreasureFromLootTable(player);
        }
    }
    // 原版钓鱼宝藏物品或自定义宝藏标签
    private static boolean isTreasure(ItemStack stack) {
        // Empty stacks never count. A non-empty stack counts when it is one of the six listed
        // items or belongs to FISHING_TREASURES.
        if (stack.m_41619_()) return false;
        Item item = stack.m_41720_();
        return item == Items.f_42690_  ||
               item == Items.f_42656_  ||
               item == Items.f_42450_  ||
               item == Items.f_42715_  ||
               item == Items.f_42411_  ||
               item == Items.f_42523_  ||
               stack.m_204117_(FISHING_TREASURES);
    }

    /**
     * Rolls the loot table minecraft:gameplay/fishing/treasure with the player's position, the
     * main-hand stack and m_36336_() under the f_81414_ parameter set, and hands each result to
     * the player. Outside a ServerLevel it does nothing.
     */
    private static void giveTreasureFromLootTable(Player player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;
        LootParams params = new LootParams.Builder(serverLevel)
                .m_287286_(LootContextParams.f_81460_, player.m_20182_())
                .m_287286_(LootContextParams.f_81463_, player.m_21205_())
                .m_287239_(player.m_36336_())
                .m_287235_(LootContextParamSets.f_81414_);
        LootTable lootTable = serverLevel.m_7654_().m_278653_()
                .m_278676_(ResourceLocation.fromNamespaceAndPath("minecraft", "gameplay/fishing/treasure"));
        List<ItemStack> treasures = lootTable.m_287195_(params);
        for (ItemStack stack : treasures) {
            // Stacks that do not fit are dropped at the player's position, as with the extra fish.
            if (!player.m_36356_(stack)) {
                ItemEntity drop = new ItemEntity(player.m_9236_(),
                        player.m_20185_(), player.m_20186_(), player.m_20189_(), stack);
                drop.m_32010_(0);
                player.m_9236_().m_7967_(drop);
            }
        }
    }
    /**
     * Damage changes for a hurt player, applied in this order to the same event amount: emerald
     * pool, cloud reflection (which ends the method), melon, heavy melon, mirror, mirror plus,
     * bone charge. Each later step sees the amount the earlier ones left.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof Player player) {
            if (player.m_9236_().f_46443_) return; // 客户端不处理伤害逻辑
            
            // 翡翠套逻辑
            boolean emeraldSet = isWearingSet(player, ModItems.EMERALD_HELMET.get(), ModItems.EMERALD_CHESTPLATE.get(), ModItems.EMERALD_LEGGINGS.get(), ModItems.EMERALD_BOOTS.get());
            if (emeraldSet) {
                String playerName = player.m_7755_().getString();
                // Worked pool: with 20 stored, a hit of 7 leaves 13 in the pool and zero damage; a
                // later hit of 25 lets 12 through and empties it. Because this step runs first, a
                // hit the pool fully soaks reaches the later steps with amount 0.
                float emeraldHearts = EMERALD_HEARTS.getOrDefault(playerName, 0f);
                if (emeraldHearts > 0) {
                    float damage = event.getAmount();
                    if (emeraldHearts >= damage) {
                        emeraldHearts -= damage;
                        event.setAmount(0);
                    } else {
                        event.setAmount(damage - emeraldHearts);
                        emeraldHearts = 0;
                    }
                    EMERALD_HEARTS.put(playerName, emeraldHearts);
                    if (player instanceof ServerPlayer sp) {
                        ModNetwork.sendToPlayer(sp, new EmeraldHeartSyncPacket(emeraldHearts));
                    }
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_12346_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    // Every absorbed hit gives each armor piece that has durability a 0.5 chance
                    // to lose 1 point. The break callback passes the piece's own slot to m_21166_.
                    ItemStack[] emeraldArmor = {player.m_6844_(EquipmentSlot.HEAD), player.m_6844_(EquipmentSlot.CHEST), player.m_6844_(EquipmentSlot.LEGS), player.m_6844_(EquipmentSlot.FEET)};
                    for (ItemStack stack : emeraldArmor) {
                        if (!stack.m_41619_() && stack.m_41763_() && player.m_217043_().m_188501_() < 0.5f) {
                            stack.m_41622_(1, player, p -> p.m_21166_(stack.getEquipmentSlot()));
                        }
                    }
                }
            }
        // 处理云雾攻击 - 无论玻璃套还是玻璃套+，只要有镜子效果就把药水效果反弹给云雾主人
        Entity directEntity = event.getSource().m_7640_();
        // Cloud damage is recognised by its direct entity being an AreaEffectCloud. A wearer of
        // either glass set with either mirror active then takes nothing from it.
        if (directEntity instanceof AreaEffectCloud) {
            // 检查玻璃套或玻璃套+
            boolean glassSetCloud = isWearingSet(player, ModItems.GLASS_HELMET.get(), ModItems.GLASS_CHESTPLATE.get(), ModItems.GLASS_LEGGINGS.get(), ModItems.GLASS_BOOTS.get());
            boolean glassPlusSetCloud = isWearingSet(player, ModItems.GLASS_PLUS_HELMET.get(), ModItems.GLASS_PLUS_CHESTPLATE.get(), ModItems.GLASS_PLUS_LEGGINGS.get(), ModItems.GLASS_PLUS_BOOTS.get());
            
            if (glassSetCloud || glassPlusSetCloud) {
                String cloudPname = player.m_7755_().getString();
                boolean cloudMirrorActive = MIRROR_ACTIVE.getOrDefault(cloudPname, false);
                boolean cloudMirrorPlusActive = MIRROR_PLUS_ACTIVE.getOrDefault(cloudPname, false);
                
                // 检查镜子是否激活（无论是普通镜子还是镜子+）
                if (cloudMirrorActive || cloudMirrorPlusActive) {
                    event.setAmount(0);
                    // The event is both zeroed and canceled, and f_19864_ is set on the player.
                    event.setCanceled(true);
                    player.f_19864_ = true;
                    
                    // A cloud's effects are turned back at most once per player. A lingering cloud
                    // that hits on many ticks is reflected on the first hit, and later hits are
                    // only blocked.
                    Set<UUID> reflectedClouds = REFLECTED_CLOUDS.computeIfAbsent(cloudPname, k -> new HashSet<>());
                    
                    if (!reflectedClouds.contains(directEntity.m_20148_())) {
                        reflectedClouds.add(directEntity.m_20148_());
                        
                        // The owner and potion are read from the cloud's serialized NBT under
                        // "Owner", "Potion" and "Effects". When those keys are missing, nothing is
                        // reflected but the damage is still blocked.
                        CompoundTag nbt = directEntity.serializeNBT();
                        UUID ownerUUID = null;
                        if (nbt.m_128403_("Owner")) {
                            ownerUUID = nbt.m_128342_("Owner");
                        }
                        
                        if (ownerUUID != null && player.m_9236_() instanceof ServerLevel serverLevel) {
                            Entity cloudOwner = serverLevel.m_8791_(ownerUUID);
                            if (cloudOwner instanceof LivingEntity livingOwner) {
                                // 应用药水效果
                                String potionId = nbt.m_128461_("Potion");
                                if (!potionId.isEmpty()) {
                                    ResourceLocation potionRl = ResourceLocation.m_135820_(potionId);
                                    if (potionRl != null) {
                                        // Each effect of the named potion is copied into a new
                                        // MobEffectInstance before it is applied to the owner.
                                        Potion potion = BuiltInRegistries.f_256980_.m_7745_(potionRl);
                                        if (potion != null) {
                                            for (MobEffectInstance effect : potion.m_43488_()) {
                                                livingOwner.m_7292_(new MobEffectInstance(effect));
                                            }
                                        }
                                    }
                                }
                                
                                // Extra effects come from the "Effects" list, each parsed by
                                // MobEffectInstance.m_19560_; entries that parse to null are
                                // skipped.
                                if (nbt.m_128425_("Effects", 9)) {
                                    ListTag customEffects = nbt.m_128437_("Effects", 10);
                                    for (int i = 0; i < customEffects.size(); i++) {
                                        MobEffectInstance effect = MobEffectInstance.m_19560_(customEffects.m_128728_(i));
                                        if (effect != null) {
                                            livingOwner.m_7292_(new MobEffectInstance(effect));
                                        }
                                    }
                                }
                                
                                serverLevel.m_8767_(ParticleTypes.f_123797_, 
                                        cloudOwner.m_20185_(), cloudOwner.m_20186_() + cloudOwner.m_20206_() * 0.5, 
                                        cloudOwner.m_20189_(), 10, 0.5, 0.5, 0.5, 0);
                            }
                        }
                    }
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_11985_, SoundSource.PLAYERS, 0.5F, 1.0F);
                    // Returning here skips the melon, mirror and bone steps for cloud damage
                    // blocked this way.
                    return;
                }
            }
        }

            
            // 西瓜套效果：伤害大于4时减免4点
            boolean melonSet = isWearingSet(player, ModItems.MELON_HELMET.get(), ModItems.MELON_CHESTPLATE.get(), ModItems.MELON_LEGGINGS.get(), ModItems.MELON_BOOTS.get());
            // A hit of 6 becomes 2, while a hit of exactly 4 is unchanged. Only one of the melon
            // and heavy melon sets can be worn at a time, since each needs all four slots.
            if (melonSet) {
                float damage = event.getAmount();
                if (damage > 4.0F) {
                    event.setAmount(damage - 4.0F);
                    MELON_PARTICLE_TICKS.put(player.m_7755_().getString(), 2);
                    spawnInstantHealthParticles(player);
                }
            }
            // 沉重西瓜套效果：伤害大于8时减免8点，大于4时减免4点
            boolean heavyMelonSet = isWearingSet(player, ModItems.HEAVY_MELON_HELMET.get(), ModItems.HEAVY_MELON_CHESTPLATE.get(), ModItems.HEAVY_MELON_LEGGINGS.get(), ModItems.HEAVY_MELON_BOOTS.get());
            if (heavyMelonSet) {
                float damage = event.getAmount();
                // Heavy melon: 10 becomes 2, 6 becomes 2, and 4 stays 4.
                if (damage > 8.0F) {
                    event.setAmount(damage - 8.0F);
                    HEAVY_MELON_PARTICLE_TICKS.put(player.m_7755_().getString(), 2);
                    spawnInstantHealthParticles(player);
                } else if (damage > 4.0F) {
                    event.setAmount(damage - 4.0F);
                    HEAVY_MELON_PARTICLE_TICKS.put(player.m_7755_().getString(), 2);
                    spawnInstantHealthParticles(player);
                }
            }
// 玻璃套镜子效果：免疫伤害并反弹给攻击者
            String pname = player.m_7755_().getString();
            boolean mirrorActive = MIRROR_ACTIVE.getOrDefault(pname, false);
            // The mirror reflects the amount left after the steps above, so a hit fully taken by
            // the emerald pool reflects 0. The attacker is the source's m_7639_() entity, and a
            // non-living or missing attacker takes nothing.
            if (mirrorActive) {
                float damage = event.getAmount();
                Entity attacker = event.getSource().m_7639_();
                
                // 免疫伤害
                event.setAmount(0);
                event.setCanceled(true);
                
                // 对攻击者扣除等量血量
                if (attacker instanceof LivingEntity livingAttacker) {
                    // 先直接扣除血量
                    float attackerHealth = livingAttacker.m_21223_();
                    // The new health, current health minus the amount and floored at 0, is
                    // computed here and written with m_21153_, so no damage calculation runs on
                    // the attacker. Seven reflected onto a 20-health attacker leaves 13.
                    livingAttacker.m_21153_(Math.max(0f, attackerHealth - damage));
                    
                    // 然后造成一个无实际伤害的伤害事件用于表现
                    // 记录原来的无敌帧
                    int oldHurtTime = livingAttacker.f_20916_;
                    // f_20916_ is zeroed for the zero-amount m_6469_ call and put back to its
                    // earlier value afterwards, so the call leaves it as it was.
                    livingAttacker.f_20916_ = 0;
                    livingAttacker.m_6469_(player.m_9236_().m_269111_().m_269264_(), 0.0f);
                    livingAttacker.f_20916_ = oldHurtTime;
                    
                    // 检查是否死亡
                    if (livingAttacker.m_21223_() <= 0f) {
                        // Setting health to 0 alone does not run the death path. Death is
                        // triggered here when health reached 0; m_6667_ does nothing for an
                        // attacker already dead.
                        livingAttacker.m_6667_(player.m_9236_().m_269111_().m_269264_());
                    }
                    
                    // 添加反伤粒子效果
                    if (player.m_9236_() instanceof ServerLevel serverLevel) {
                        // Particles at the attacker's mid-height mark the reflection.
                        serverLevel.m_8767_(ParticleTypes.f_123797_, 
                                attacker.m_20185_(), attacker.m_20186_() + attacker.m_20206_() * 0.5, 
                                attacker.m_20189_(), 10, 0.5, 0.5, 0.5, 0);
                    }
                }
                
                // 播放镜子音效
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11985_, SoundSource.PLAYERS, 0.5F, 1.0F);
            }

// 镜子+效果：免疫伤害，按血量比例反弹直接伤害
            boolean mirrorPlusActive = MIRROR_PLUS_ACTIVE.getOrDefault(pname, false);
            if (mirrorPlusActive) {
                float damage = event.getAmount();
                Entity attacker = event.getSource().m_7639_();
                
                // 免疫伤害
                event.setAmount(0);
                event.setCanceled(true);
                
                // 对攻击者应用直接伤害
                if (attacker instanceof LivingEntity livingAttacker) {
                    float playerMaxHealth = player.m_21233_();
                    float reflectDamage;
                    // Worked plus reflection: with player maximum 20, a hit of 5 gives a ratio of
                    // 0.25, so an attacker at 40 health loses 10. A hit of 30 exceeds 20, so the
                    // attacker loses 0.8 × 40 = 32 and is left at 8.
                    if (damage > playerMaxHealth) {
                        reflectDamage = livingAttacker.m_21223_() * 0.8F;
                    } else {
                        float ratio = damage / playerMaxHealth;
                        reflectDamage = livingAttacker.m_21223_() * ratio;
                    }
                    
                    // 直接扣除血量
                    float attackerHealth = livingAttacker.m_21223_();
                    livingAttacker.m_21153_(Math.max(0f, attackerHealth - reflectDamage));
                    
                    // 然后造成一个无实际伤害的伤害事件用于表现
                    int oldHurtTime = livingAttacker.f_20916_;
                    livingAttacker.f_20916_ = 0;
                    livingAttacker.m_6469_(player.m_9236_().m_269111_().m_269264_(), 0.0f);
                    livingAttacker.f_20916_ = oldHurtTime;
                    
                    // 检查是否死亡
                    if (livingAttacker.m_21223_() <= 0f) {
                        // As in the plain mirror, the death call runs only once health has reached
                        // 0 through the direct write.
                        livingAttacker.m_6667_(player.m_9236_().m_269111_().m_269264_());
                    }
                    
                    // 添加反伤粒子效果
                    if (player.m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123797_, 
                                attacker.m_20185_(), attacker.m_20186_() + attacker.m_20206_() * 0.5, 
                                attacker.m_20189_(), 10, 0.5, 0.5, 0.5, 0);
                    }
                }
                
                // 播放镜子音效
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11985_, SoundSource.PLAYERS, 0.5F, 1.0F);
            }
            // 骨头套护盾免伤逻辑
            boolean boneChestplate = player.m_6844_(EquipmentSlot.CHEST)
                                           .m_150930_(ModItems.BONE_CHESTPLATE.get());
            // Charges are spent only on hits still above 0 at this point, so hits zeroed by the
            // emerald pool or a mirror cost no charge. A charge zeroes the rest of the hit,
            // whatever its size.
            if (boneChestplate && event.getAmount() > 0) {
                int charges = BONE_SHIELD_CHARGES.getOrDefault(pname, 0);
                if (charges > 0) {
                    event.setAmount(0);
                    charges--;
                    BONE_SHIELD_CHARGES.put(pname, charges);
                    // Each use broadcasts the new count to the wearer and to players within 64
                    // blocks.
                    broadcastBoneShield(player, charges);
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_12346_, SoundSource.PLAYERS, 1.0F, 1.0F);
                }
            }
        }
    }

    /**
     * A separate LivingHurtEvent subscriber. Any living attacker (the source's m_7639_()) of a
     * cactus-set wearer takes 3.0 through the m_269374_ source built from the player, whatever the
     * size of the hit.
     */
    @SubscribeEvent
    public static void onCactusHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof Player player) {
            if (player.m_9236_().f_46443_) return; // 客户端不处理反伤逻辑
            Entity attacker = event.getSource().m_7639_();
            if (attacker instanceof LivingEntity livingAttacker) {
                boolean cactusSet = isWearingSet(player, ModItems.CACTUS_HELMET.get(), ModItems.CACTUS_CHESTPLATE.get(), ModItems.CACTUS_LEGGINGS.get(), ModItems.CACTUS_BOOTS.get());
                if (cactusSet) {
                    DamageSource thorns = player.m_9236_().m_269111_().m_269374_(player);
                    livingAttacker.m_6469_(thorns, 3.0F);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Drops every name-keyed and UUID-keyed entry for the leaving player. FROZEN_TARGETS and
        // FROZEN_ATTACKERS are keyed by victim and are left to the frozen loop in onPlayerTick.
        Player player = event.getEntity();
        String pname = player.m_7755_().getString();
        UUID uuid = player.m_20148_();

        // 清理所有存储数据（UUID键的需要用UUID清除）
        EMERALD_HEARTS.remove(pname);
        EMERALD_HEART_LAST_REFRESH.remove(pname);
        FLINT_CHARGE_TICKS.remove(pname);
        FLINT_SHARPENING_PLAYERS.remove(pname);
        BONE_SHIELD_CHARGES.remove(pname);
        BONE_SHIELD_LAST_REFRESH.remove(pname);
        STICK_MOTHER_PLAYERS.remove(pname);
        FEATHER_FLIGHT_TICKS.remove(pname);
        WHEAT_PITY_3X.remove(pname);
        WHEAT_PITY_4X.remove(pname);
        WHEAT_PITY_5X.remove(pname);
        WHEAT_PITY_6X.remove(pname);
        WHEAT_PITY_7X.remove(pname);
        WHEAT_PITY_8X.remove(pname);
        playersWithBrownMushroomSet.remove(uuid);
        playersWithRedMushroomSet.remove(uuid);
        MELON_PARTICLE_TICKS.remove(pname);
        HEAVY_MELON_PARTICLE_TICKS.remove(pname);
        MIRROR_ACTIVE.remove(pname);
        MIRROR_END_TIME.remove(pname);
        MIRROR_COOLDOWN_END.remove(pname);
        MIRROR_WORN_BEFORE.remove(pname);
        MIRROR_PLUS_ACTIVE.remove(pname);
        MIRROR_PLUS_END_TIME.remove(pname);
        MIRROR_PLUS_COOLDOWN_END.remove(pname);
        MIRROR_PLUS_WORN_BEFORE.remove(pname);
        REFLECTED_CLOUDS.remove(pname);
        GLASS_BREAK_PARTICLE_TICKS.remove(pname);
        GLASS_PLUS_BREAK_PARTICLE_TICKS.remove(pname);
        TELEPORT_COOLDOWN_END.remove(pname);
        TELEPORT_WORN_BEFORE.remove(pname);
        TELEPORT_PARTICLE_POSITIONS.remove(pname);
        TELEPORT_PARTICLE_TICKS.remove(pname);
        STONE_SMELTING_PLAYERS.remove(pname);
        STONE_CHARGE_TICKS.remove(pname);
        SNOWBALL_COOLDOWN_END.remove(pname);
        SNOWBALL_BURST_COUNT.remove(pname);
        SNOW_WORN_BEFORE.remove(pname);
        SNOWBALL_BURST_TICKS.remove(pname);
        // The effects the armor gave go with their record, so none is saved unrecorded; the next
        // tick gives them again to a wearer.
        for (String effectId : ARMOR_EFFECTS.getOrDefault(pname, Set.of()))
            player.m_21195_(BuiltInRegistries.f_256974_.m_7745_(ResourceLocation.m_135820_(effectId)));
        ARMOR_EFFECTS.remove(pname);
    }
    
    // 物品右键服务端拦截：石头套蹲下手持可熔炼物品时取消使用
    @SubscribeEvent
    public static void onRightClickItemServer(PlayerInteractEvent.RightClickItem event) {
        // Cancels item use while the stone set's smelting conditions hold: the set is worn,
        // m_6144_() is true, and the main-hand stack has a smelting recipe. The early return uses
        // m_5776_().
        Player player = event.getEntity();
        if (player.m_9236_().m_5776_()) return;

        boolean stoneSet = isWearingSet(player, ModItems.STONE_HELMET.get(), 
                ModItems.STONE_CHESTPLATE.get(), ModItems.STONE_LEGGINGS.get(), 
                ModItems.STONE_BOOTS.get());
        if (!stoneSet) return;

        if (!player.m_6144_()) return;

        ItemStack mainHand = player.m_21205_();
        if (mainHand.m_41619_()) return;

        if (!hasSmeltingRecipe(mainHand, player.m_9236_())) return;

        // Canceling RightClickItem keeps the held item from being used while the player holds it
        // for smelting.
        event.setCanceled(true);
    }

    // 方块右键服务端拦截：防止方块交互
    @SubscribeEvent
    public static void onRightClickBlockServer(PlayerInteractEvent.RightClickBlock event) {
        // Same conditions as onRightClickItemServer, for clicks on blocks. It cancels the event
        // and also sets both the block and item use results to DENY.
        Player player = event.getEntity();
        if (player.m_9236_().m_5776_()) return;

        // 检查是否穿着石头套且蹲着
        boolean stoneSet = isWearingSet(player, ModItems.STONE_HELMET.get(), 
                ModItems.STONE_CHESTPLATE.get(), ModItems.STONE_LEGGINGS.get(), 
                ModItems.STONE_BOOTS.get());
        if (!stoneSet) return;

        if (!player.m_6144_()) return; // 必须蹲着

        ItemStack mainHand = player.m_21205_();
        if (mainHand.m_41619_()) return;

        if (!hasSmeltingRecipe(mainHand, player.m_9236_())) return;

        // 全面拦截，防止方块交互
        event.setCanceled(true);
        event.setUseBlock(Event.Result.DENY);
        event.setUseItem(Event.Result.DENY);
    }
    
    // 紫颂套闪避技能：投掷物命中时闪避
    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        // Dodge for ender-set wearers. A projectile of one of the listed kinds that hits such a
        // player is set to SKIP_ENTITY, so it carries on as if the player were not there. There is
        // no cooldown and no chance roll: every such hit is skipped.
        Entity projectile = event.getEntity();
        if (projectile.m_9236_().f_46443_) return;

        // 只处理特定类型的投掷物
        if (!(projectile instanceof net.minecraft.world.entity.projectile.AbstractArrow) && 
            !(projectile instanceof net.minecraft.world.entity.projectile.ThrowableItemProjectile) &&
            !(projectile instanceof net.minecraft.world.entity.projectile.Fireball) &&
            !(projectile instanceof net.minecraft.world.entity.projectile.ShulkerBullet) &&
            !(projectile instanceof net.minecraft.world.entity.projectile.DragonFireball) &&
            !(projectile instanceof net.minecraft.world.entity.projectile.LargeFireball)) {
            return;
        }

        HitResult hitResult = event.getRayTraceResult();
        // Only entity hits are handled; block hits and misses return here.
        if (hitResult.m_6662_() != HitResult.Type.ENTITY) return;

        EntityHitResult entityHit = (EntityHitResult) hitResult;
        Entity target = entityHit.m_82443_();

        if (!(target instanceof Player player)) return;

        // 检查是否穿着紫颂套
        boolean enderSet = isWearingSet(player, ModItems.ENDER_HELMET.get(), 
                ModItems.ENDER_CHESTPLATE.get(), ModItems.ENDER_LEGGINGS.get(), 
                ModItems.ENDER_BOOTS.get());
        if (!enderSet) return;

        event.setImpactResult(ProjectileImpactEvent.ImpactResult.SKIP_ENTITY);
        
        // 闪避粒子效果
        if (player.m_9236_() instanceof ServerLevel serverLevel) {

            // Three particles at the player's mid-height show the dodge.
            serverLevel.m_8767_(ParticleTypes.f_123760_, 
                    player.m_20185_(), player.m_20186_() + player.m_20206_() * 0.5, 
                    player.m_20189_(), 3, 0.2, 0.3, 0.2, 0.0);
        }
    }

    // 镜子激活时反弹喷溅药水
    @SubscribeEvent
    public static void onSplashPotionImpact(ProjectileImpactEvent event) {
        // A splash potion hitting a wearer of either glass set with an active mirror skips the
        // player, and its effects go to the thrower instead. This listens to the same
        // ProjectileImpactEvent as onProjectileImpact and onSnowballImpact.
        Entity projectile = event.getEntity();
        if (projectile.m_9236_().f_46443_) return;

        // 检测是否为喷溅型药水
        if (!(projectile instanceof ThrownPotion potion)) return;

        HitResult hitResult = event.getRayTraceResult();
        if (hitResult.m_6662_() != HitResult.Type.ENTITY) return;

        EntityHitResult entityHit = (EntityHitResult) hitResult;
        Entity target = entityHit.m_82443_();

        if (!(target instanceof Player player)) return;

        // 检查是否穿着玻璃套或玻璃套+
        boolean glassSet = isWearingSet(player, ModItems.GLASS_HELMET.get(), 
                ModItems.GLASS_CHESTPLATE.get(), ModItems.GLASS_LEGGINGS.get(), 
                ModItems.GLASS_BOOTS.get());
        boolean glassPlusSet = isWearingSet(player, ModItems.GLASS_PLUS_HELMET.get(), 
                ModItems.GLASS_PLUS_CHESTPLATE.get(), ModItems.GLASS_PLUS_LEGGINGS.get(), 
                ModItems.GLASS_PLUS_BOOTS.get());
        if (!glassSet && !glassPlusSet) return;

        // 检查镜子是否激活
        String pname = player.m_7755_().getString();
        boolean mirrorActive = MIRROR_ACTIVE.getOrDefault(pname, false);
        boolean mirrorPlusActive = MIRROR_PLUS_ACTIVE.getOrDefault(pname, false);
        if (!mirrorActive && !mirrorPlusActive) return;

        // 跳过对玩家的撞击，防止药水在玩家身上爆炸
        event.setImpactResult(ProjectileImpactEvent.ImpactResult.SKIP_ENTITY);
        // f_19864_ is set on the player here, as in the cloud branch of onLivingHurt.
        player.f_19864_ = true;

        // m_19749_() gives the entity credited with the throw. Without a living thrower no effects
        // are applied, but the skip, particles and sound still happen.
        Entity thrower = potion.m_19749_();
        if (thrower instanceof LivingEntity livingThrower) {
            ItemStack potionItem = potion.m_7846_();
            Potion potionType = PotionUtils.m_43579_(potionItem);
            // The base effects of the potion read by PotionUtils.m_43579_ are copied into new
            // instances. Entries in "CustomPotionEffects" are parsed and applied as parsed,
            // skipping nulls.
            for (MobEffectInstance effect : potionType.m_43488_()) {
                livingThrower.m_7292_(new MobEffectInstance(effect));
            }
            CompoundTag tag = potionItem.m_41783_();
            if (tag != null && tag.m_128425_("CustomPotionEffects", 9)) {
                ListTag customEffects = tag.m_128437_("CustomPotionEffects", 10);
                for (int i = 0; i < customEffects.size(); i++) {
                    MobEffectInstance effect = MobEffectInstance.m_19560_(customEffects.m_128728_(i));
                    if (effect != null) {
                        livingThrower.m_7292_(effect);
                    }
                }
            }
            if (player.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123797_, 
                        thrower.m_20185_(), thrower.m_20186_() + thrower.m_20206_() * 0.5, 
                        thrower.m_20189_(), 10, 0.5, 0.5, 0.5, 0);
            }
        }

        // 药水撞击反弹粒子和音效
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            // These particles and the sound play whether or not a thrower was found.
            serverLevel.m_8767_(ParticleTypes.f_123806_, 
                    player.m_20185_(), player.m_20186_() + player.m_20206_() * 0.5, 
                    player.m_20189_(), 20, 1.0, 0.5, 1.0, 0.1);
        }
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11985_, SoundSource.PLAYERS, 0.5F, 1.0F);
    }
    
    // 雪球命中监听：概率冻结目标并记录攻击者
    @SubscribeEvent
    public static void onSnowballImpact(ProjectileImpactEvent event) {
        // Freezes living targets hit by a snowball tagged "snowArmorSkill", which only
        // launchSnowball and the burst step in onPlayerTick set.
        if (event.getEntity().m_9236_().f_46443_) return;

        if (!(event.getEntity() instanceof Snowball snowball)) return;
        if (!snowball.getPersistentData().m_128471_("snowArmorSkill")) return; // 只处理雪甲技能雪球

        HitResult hitResult = event.getRayTraceResult();
        if (hitResult.m_6662_() != HitResult.Type.ENTITY) return;

        EntityHitResult entityHit = (EntityHitResult) hitResult;
        Entity target = entityHit.m_82443_();

        // The 0.8 chance is drawn from the target's own random source. A new freeze overwrites any
        // earlier one with a fresh 60, so a target at 20 that is hit again goes back to 60 rather
        // than adding up, and the new owner replaces the earlier attacker.
        if (!(target instanceof LivingEntity livingTarget)) return;

        // 80%概率冻结
        if (livingTarget.m_217043_().m_188501_() < 0.8f) {
            // 施加冻伤效果：记录到冻伤列表，持续3秒
            FROZEN_TARGETS.put(livingTarget.m_20148_(), 60);
            
            // 记录攻击者（雪球的主人）
            Entity owner = snowball.m_19749_();
            // Without an owner no attacker is stored, and the frost damage later uses the
            // unattributed source.
            if (owner != null) {
                FROZEN_ATTACKERS.put(livingTarget.m_20148_(), owner.m_20148_());
            }
        }
    }
    // ====================== 辅助方法 ======================
    private static boolean isWearingSet(Player player, Item helmet, Item chestplate, Item leggings, Item boots) {
        // Each slot must hold exactly the given item according to m_150930_; the stack's count and
        // enchantments play no part. Arguments must come in the order head, chest, legs, feet.
        return player.m_6844_(EquipmentSlot.HEAD).m_150930_(helmet) &&
               player.m_6844_(EquipmentSlot.CHEST).m_150930_(chestplate) &&
               player.m_6844_(EquipmentSlot.LEGS).m_150930_(leggings) &&
               player.m_6844_(EquipmentSlot.FEET).m_150930_(boots);
    }

    /**
     * Applies an effect for a worn set and records its id in ARMOR_EFFECTS, or removes it when the
     * set is not worn. The effect is replaced only when absent or weaker, so a stronger copy from
     * elsewhere stays and is not recorded.
     */
    private static void manageEffect(Player player, boolean wearing, MobEffect effect, int amplifier) {
        String playerName = player.m_7755_().getString();
        String effectId = BuiltInRegistries.f_256974_.m_7981_(effect).toString();
        if (wearing) {
            MobEffectInstance current = player.m_21124_(effect);
            // With current amplifier 0 and requested 1, the effect is replaced; with current 1 and
            // requested 0, it is left as is; when absent, it is always applied.
            if (current == null || current.m_19564_() < amplifier) {
                player.m_7292_(new MobEffectInstance(effect, ARMOR_EFFECT_DURATION, amplifier, false, false, true));
                // An id is recorded only when this method applied the effect, which is what limits
                // removeArmorEffect to effects this class gave.
                ARMOR_EFFECTS.computeIfAbsent(playerName, k -> new HashSet<>()).add(effectId);
            }
        } else {
            removeArmorEffect(player, effect);
        }
    }

    /**
     * Removes an effect only if ARMOR_EFFECTS records it for the player, then drops the record,
     * and the player's set once it is empty. Effects that were never recorded are left alone.
     */
    private static void removeArmorEffect(Player player, MobEffect effect) {
        String playerName = player.m_7755_().getString();
        String effectId = BuiltInRegistries.f_256974_.m_7981_(effect).toString();
        Set<String> armorEffects = ARMOR_EFFECTS.get(playerName);
        if (armorEffects != null && armorEffects.contains(effectId)) {
            MobEffectInstance current = player.m_21124_(effect);
            if (current != null) {
                player.m_21195_(effect);
            }
            armorEffects.remove(effectId);
            if (armorEffects.isEmpty()) {
                ARMOR_EFFECTS.remove(playerName);
            }
        }
    }
    
    // 通用护甲值属性应用方法
    private static void applyArmorBonus(Player player, boolean active, UUID uuid, AttributeModifier modifier) {
        // Adds the modifier to Attributes.f_22284_ once while active, with the UUID check keeping
        // it from being added twice, and removes it by UUID otherwise. Nothing happens when the
        // attribute is missing.
        AttributeInstance attr = player.m_21051_(Attributes.f_22284_);
        if (attr == null) return;
        if (active) {
            if (attr.m_22111_(uuid) == null) {
                attr.m_22125_(modifier);
            }
        } else {
            attr.m_22120_(uuid);
        }
    }

    // 通用盔甲韧性属性应用方法
    private static void applyToughnessBonus(Player player, boolean active, UUID uuid, AttributeModifier modifier) {
        // Same as applyArmorBonus but on Attributes.f_22285_; the leather and chain modifiers go
        // through here.
        AttributeInstance attr = player.m_21051_(Attributes.f_22285_);
        if (attr == null) return;
        if (active) {
            if (attr.m_22111_(uuid) == null) {
                attr.m_22125_(modifier);
            }
        } else {
            attr.m_22120_(uuid);
        }
    }
    // ====================== 燧石套辅助方法 ======================
    private static boolean isSwordOrAxe(ItemStack stack) {
        // Null and empty stacks are never sharpenable; any other stack must hold a SwordItem or
        // AxeItem.
        if (stack == null || stack.m_41619_()) return false;
        return stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof AxeItem;
    }

    /**
     * True only when EnchantmentHelper reports sharpness and the flint tag is absent. A
     * flint-sharpened item returns false and stays eligible for the next level, while an item with
     * sharpness of its own is never touched by the flint set.
     */
    private static boolean hasVanillaSharpness(ItemStack stack) {
        int vanillaLevel = EnchantmentHelper.m_44843_(Enchantments.f_44977_, stack);
        if (vanillaLevel <= 0) return false;
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(FLINT_SHARPNESS_TAG)) return false;
        return true;
    }

    /**
     * Raises flint sharpness by one. It bumps the level in the tag, then rebuilds "Enchantments"
     * so the sharpness entry carries the new lvl and the flint mark. Returns the new level, or 0
     * with no change when already at FLINT_MAX_SHARPNESS.
     */
    private static int upgradeFlintSharpness(ItemStack stack) {
        int currentLevel = 0;
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(FLINT_SHARPNESS_TAG)) {
            currentLevel = tag.m_128451_(FLINT_SHARPNESS_TAG);
        }
        if (currentLevel >= FLINT_MAX_SHARPNESS) return 0;
        currentLevel++;
        // m_41784_ is used for the write because the tag read by m_41783_ above can be null for an
        // item that has no tag yet.
        tag = stack.m_41784_();
        tag.m_128405_(FLINT_SHARPNESS_TAG, currentLevel);
        ListTag enchantments = tag.m_128437_("Enchantments", 10);
        ListTag newEnchantments = new ListTag();
        boolean found = false;
        for (int i = 0; i < enchantments.size(); i++) {
            CompoundTag enchantTag = enchantments.m_128728_(i);
            String id = enchantTag.m_128461_("id");
            // An existing sharpness entry is edited in place; otherwise a new entry is appended. A
            // plain sword at level 0 ends with flint level 1 and one entry with id
            // "minecraft:sharpness", lvl 1, flint true.
            if (id.equals("minecraft:sharpness")) {
                enchantTag.m_128376_("lvl", (short) currentLevel);
                enchantTag.m_128379_("flint", true);
                found = true;
            }
            newEnchantments.add(enchantTag);
        }
        if (!found) {
            CompoundTag sharpnessTag = new CompoundTag();
            sharpnessTag.m_128359_("id", "minecraft:sharpness");
            sharpnessTag.m_128376_("lvl", (short) currentLevel);
            sharpnessTag.m_128379_("flint", true);
            newEnchantments.add(sharpnessTag);
        }
        // The rebuilt list replaces the old one, with entries other than sharpness copied
        // unchanged and in order.
        tag.m_128365_("Enchantments", newEnchantments);
        return currentLevel;
    }
    
    /**
     * 持续维护：确保背包中所有剑/斧的燧石锋利等级正确
     * 如果发现锋利等级低于燧石等级，立即恢复为燧石锋利等级
     */
    private static void maintainFlintSharpnessInInventory(Player player) {
        // 收集所有需要检查的物品（包括背包、副手、装备栏）
        List<ItemStack> allItems = new java.util.ArrayList<>();
        
        // 主背包
        allItems.addAll(player.m_150109_().f_35974_);
        // 副手
        allItems.add(player.m_6844_(EquipmentSlot.OFFHAND));
        // 装备栏（盔甲）
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            allItems.add(player.m_6844_(slot));
        }
        
        // 遍历所有物品，检查燧石锋利是否被覆盖
        for (ItemStack stack : allItems) {
            // Restores flint sharpness whenever the level EnchantmentHelper reports is lower than
            // the stored flint level. The scan covers f_35974_ of m_150109_(), the offhand and the
            // four armor slots, and considers only swords and axes carrying the flint tag. An
            // equal or higher reported level changes nothing.
            if (stack == null || stack.m_41619_() || !isSwordOrAxe(stack)) {
                continue;
            }
            
            CompoundTag tag = stack.m_41783_();
            if (tag == null || !tag.m_128441_(FLINT_SHARPNESS_TAG)) {
                continue; // 不是燧石锋利的物品，跳过
            }
            
            int flintLevel = tag.m_128451_(FLINT_SHARPNESS_TAG);
            int currentLevel = EnchantmentHelper.m_44843_(Enchantments.f_44977_, stack);
            
            // 如果当前等级小于燧石等级，说明被覆盖了，需要恢复
            if (currentLevel < flintLevel) {
                // 移除燧石锋利附魔
                removeFlintEnchantment(stack);
                
                // 重新添加燧石锋利附魔
                ListTag enchantments = tag.m_128437_("Enchantments", 10);
                // removeFlintEnchantment has already filtered the flint entries out of the same
                // tag, so the list read here holds only non-flint entries, and one flint entry at
                // the stored level is appended. With stored 2 and reported 1, the list ends with a
                // single flint sharpness entry at lvl 2.
                ListTag newEnchantments = new ListTag();
                
                // 复制剩余附魔
                for (int i = 0; i < enchantments.size(); i++) {
                    CompoundTag enchantTag = enchantments.m_128728_(i);
                    newEnchantments.add(enchantTag);
                }
                
                // 添加燧石锋利
                CompoundTag sharpnessTag = new CompoundTag();
                sharpnessTag.m_128359_("id", "minecraft:sharpness");
                sharpnessTag.m_128376_("lvl", (short) flintLevel);
                sharpnessTag.m_128379_("flint", true);
                newEnchantments.add(sharpnessTag);
                
                tag.m_128365_("Enchantments", newEnchantments);
            }
        }
    }
    
    /**
     * 清理掉落物中的燧石锋利
     */
    private static void removeFlintSharpnessFromDroppedItems(Player player) {
        // 获取玩家附近的所有掉落物
        double range = 10.0;
        // Item entities within 10 blocks of the player's bounding box are stripped on each tick
        // the set is worn, so flint levels do not survive being dropped near the wearer. Entities
        // farther away keep them.
        List<ItemEntity> droppedItems = player.m_9236_().m_6443_(
            ItemEntity.class, 
            player.m_20191_().m_82400_(range),
            item -> item.m_32055_() != null && !item.m_32055_().m_41619_()
        );
        
        for (ItemEntity entity : droppedItems) {
            ItemStack stack = entity.m_32055_();
            removeFlintSharpnessFromStack(stack);
        }
    }
    
    /**
     * 清理所有物品中的燧石锋利（脱套时调用）
     */
    private static void removeAllFlintSharpness(Player player) {
        // 收集所有物品
        List<ItemStack> allItems = new java.util.ArrayList<>();
        // Scans f_35974_, the offhand and every EquipmentSlot value on each tick the flint set is
        // off. Stacks without the flint tag return at once in removeFlintSharpnessFromStack.
        allItems.addAll(player.m_150109_().f_35974_);
        allItems.add(player.m_6844_(EquipmentSlot.OFFHAND));
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            allItems.add(player.m_6844_(slot));
        }
        
        // 移除每个物品的燧石锋利
        for (ItemStack stack : allItems) {
            removeFlintSharpnessFromStack(stack);
        }
    }
    
    /**
     * 从单个物品堆中移除燧石锋利
     */
    private static void removeFlintSharpnessFromStack(ItemStack stack) {
        // Only swords and axes carrying FLINT_SHARPNESS_TAG are changed; anything else returns
        // with its tag untouched.
        if (stack == null || stack.m_41619_() || !isSwordOrAxe(stack)) {
            return;
        }
        
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_(FLINT_SHARPNESS_TAG)) {
            return;
        }
        
        // 移除燧石标记
        tag.m_128473_(FLINT_SHARPNESS_TAG);
        
        // 如果标签为空，移除整个tag
        if (tag.m_128456_()) {
            // When the flint key was the only key left, the whole tag is set to null.
            // removeFlintEnchantment then finds no tag and returns, which loses nothing, because
            // that tag held no enchantment list.
            stack.m_41751_(null);
        }
        
        // 移除燧石锋利附魔
        removeFlintEnchantment(stack);
    }
    
    /**
     * 移除物品上的燧石锋利附魔
     */
    private static void removeFlintEnchantment(ItemStack stack) {
        // Rebuilds "Enchantments" without any sharpness entry marked flint, keeping unmarked
        // sharpness and every other enchantment. An empty result removes the key rather than
        // storing an empty list.
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return;
        
        ListTag enchantments = tag.m_128437_("Enchantments", 10);
        ListTag newEnchantments = new ListTag();
        
        for (int i = 0; i < enchantments.size(); i++) {
            CompoundTag enchantTag = enchantments.m_128728_(i);
            String id = enchantTag.m_128461_("id");
            
            // 过滤掉燧石锋利附魔（只移除我们添加的）
            if (!id.equals("minecraft:sharpness") || !enchantTag.m_128471_("flint")) {
                newEnchantments.add(enchantTag);
            }
        }
        
        if (newEnchantments.isEmpty()) {
            tag.m_128473_("Enchantments");
        } else {
            tag.m_128365_("Enchantments", newEnchantments);
        }
    }
    
    /**
     * 清理普通容器中的燧石锋利
     * 检测玩家打开的容器界面（如箱子、工作台等）并清理其中的燧石锋利
     */
    private static void removeFlintSharpnessFromContainers(Player player) {
        // 检测玩家打开的其他容器（不是自己的背包）
        if (player.f_36096_ == null || player.f_36096_ == player.f_36095_) {
            // Nothing is done unless f_36096_ is set and differs from f_36095_.
            return; // 玩家没有打开容器，或者打开的是自己的背包
        }
        
        // 遍历容器中的所有物品槽位
        for (net.minecraft.world.inventory.Slot slot : player.f_36096_.f_38839_) {
            // 跳过玩家自己的库存槽位
            if (slot.f_40218_ == player.m_150109_()) {
                // Slots backed by the player's own inventory are skipped, so only the other
                // container's slots are stripped. Items moved into a chest lose flint sharpness on
                // the next tick the wearer has it open.
                continue;
            }
            
            ItemStack stack = slot.m_7993_();
            if (!stack.m_41619_()) {
                removeFlintSharpnessFromStack(stack);
            }
        }
    }
    
    // ====================== 骨头套辅助方法 ======================
    private static void broadcastBoneShield(Player player, int charges) {
        // Builds one packet and sends it to the wearer, then to every ServerPlayer other than the
        // wearer whose entity lies within the wearer's bounding box grown by 64 blocks.
        BoneShieldSyncPacket packet = new BoneShieldSyncPacket(player.m_20148_(), charges);
        if (player instanceof ServerPlayer serverPlayer) {
            ModNetwork.sendToPlayer(serverPlayer, packet);
        }
        double range = 64; // 64格
        List<ServerPlayer> nearbyPlayers = player.m_9236_().m_6443_(
            ServerPlayer.class,
            player.m_20191_().m_82400_(range),
            p -> p != player
        );
        for (ServerPlayer p : nearbyPlayers) {
            ModNetwork.sendToPlayer(p, packet);
        }
    }

    /**
     * Name key to the ids of effects manageEffect applied. removeArmorEffect and onPlayerLogout
     * consult it so they only take off effects this class gave. As a static field with an
     * initializer, it is set up during class initialization, before any handler runs.
     */
    private static final java.util.Map<String, Set<String>> ARMOR_EFFECTS = new java.util.HashMap<>();
    /**
     * Name keys in sharpening mode, set through setPlayerSharpening. onPlayerTick removes the key
     * when the flint set comes off.
     */
    private static final Set<String> FLINT_SHARPENING_PLAYERS = new HashSet<>();
    /**
     * The name passed in must match the string onPlayerTick builds from m_7755_().getString(), or
     * the tick never finds the membership.
     */
    public static void setPlayerSharpening(String playerName, boolean sharpening) {
        if (sharpening) {
            FLINT_SHARPENING_PLAYERS.add(playerName);
        } else {
            FLINT_SHARPENING_PLAYERS.remove(playerName);
        }
    }
    
    /**
     * Same contract as setPlayerSharpening, for STONE_SMELTING_PLAYERS. Adding a name twice still
     * leaves one entry, since it is a set.
     */
    public static void setPlayerSmelting(String playerName, boolean smelting) {
        if (smelting) {
            STONE_SMELTING_PLAYERS.add(playerName);
        } else {
            STONE_SMELTING_PLAYERS.remove(playerName);
        }
    }
    
    private static boolean hasSmeltingRecipe(ItemStack stack, Level level) {
        if (stack.m_41619_()) return false;
        // Wraps the stack in a one-slot SimpleContainer and asks m_7465_() for a matching
        // SmeltingRecipe of type RecipeType.f_44108_; whether the Optional holds one is the
        // answer.
        Optional<SmeltingRecipe> recipe = level.m_7465_().m_44015_(RecipeType.f_44108_, new SimpleContainer(stack), level);
        return recipe.isPresent();
    }
    
    private static ItemStack getSmeltingResult(ItemStack stack, Level level) {
        Optional<SmeltingRecipe> recipe = level.m_7465_().m_44015_(RecipeType.f_44108_, new SimpleContainer(stack), level);
        // Returns a copy of the recipe's result, or ItemStack.f_41583_ when no recipe matches.
        // onPlayerTick checks the result with m_41619_() before handing it out.
        return recipe.map(r -> r.m_8043_(level.m_9598_()).m_41777_()).orElse(ItemStack.f_41583_);
    }
    private static void spawnInstantHealthParticles(Player player) {
        // Returns when f_46443_ is set; otherwise the cast below expects a ServerLevel.
        if (player.m_9236_().f_46443_) return;
        ServerLevel serverLevel = (ServerLevel) player.m_9236_();

        // 血红色：RGB (255, 0, 0)
        DustParticleOptions redHealth = new DustParticleOptions(new org.joml.Vector3f(1.0f, 0.0f, 0.0f), 1.0f);

        // 从玩家中心生成
        double centerX = player.m_20185_();
        // Centered at the player's mid-height; each of the four particles gets its own random
        // offset, with no spread of its own.
        double centerY = player.m_20186_() + player.m_20206_() * 0.5;
        double centerZ = player.m_20189_();

        // 随机偏移生成4个粒子
        for (int i = 0; i < 4; i++) {
            double offsetX = (player.m_217043_().m_188500_() - 0.5) * 1.2; // -0.6 ~ +0.6
            double offsetY = (player.m_217043_().m_188500_() - 0.5) * 1.5; // -0.75 ~ +0.75
            double offsetZ = (player.m_217043_().m_188500_() - 0.5) * 1.2;

            serverLevel.m_8767_(
                    redHealth,
                    centerX + offsetX,
                    centerY + offsetY,
                    centerZ + offsetZ,
                    1,
                    0.0, 0.0, 0.0,
                    0.0
            );
        }
    }
    public static void launchSnowball(Player player) {
        // Starts a three-snowball burst for a snow-set wearer when the cooldown allows. It fires
        // one now, leaves two for the burst step in onPlayerTick, and sets the cooldown from this
        // moment.
        if (player.m_9236_().m_5776_()) return;
        
        boolean snowSet = isWearingSet(player, ModItems.SNOW_HELMET.get(), ModItems.SNOW_CHESTPLATE.get(), ModItems.SNOW_LEGGINGS.get(), ModItems.SNOW_BOOTS.get());
        if (!snowSet) return;
        
        String pname = player.m_7755_().getString();
        long currentTime = player.m_9236_().m_46467_();
        
        // 检查冷却时间
        Long cooldownEnd = SNOWBALL_COOLDOWN_END.get(pname);
        if (cooldownEnd != null && currentTime < cooldownEnd) {
            // Remaining seconds use integer division, so 99 ticks left shows 4 and anything under
            // 20 shows 0.
            long remainingSeconds = (cooldownEnd - currentTime) / 20;
            if (player instanceof ServerPlayer sp) {
                sp.m_240418_(Component.m_237110_("message.morevanillaarmor.snowball.cooldown", remainingSeconds), true);
            }
            return;
        }
        
        // 发射第一个雪球
        Snowball firstSnowball = new Snowball(player.m_9236_(), player);
        // Tagged so that onSnowballImpact treats it as a skill snowball.
        firstSnowball.getPersistentData().m_128379_("snowArmorSkill", true);
        firstSnowball.m_37251_(
                player,
                player.m_146909_(),
                player.m_146908_(),
                0.0F,
                1.5F,   // 小幅加速
                1.0F    // 轻微散射
        );
        player.m_9236_().m_7967_(firstSnowball);
        
        // 设置后续连发
        SNOWBALL_BURST_COUNT.put(pname, 2); // 再发射2个
        // The 100-tick cooldown counts from the first throw, and the burst ends about 10 counted
        // ticks later, well inside it.
        SNOWBALL_BURST_TICKS.put(pname, 0); // 立即开始计时
        
        // 设置冷却（100 ticks = 5秒，从第一次释放开始计时）
        SNOWBALL_COOLDOWN_END.put(pname, currentTime + SNOWBALL_COOLDOWN);
    }
    
    /**
     * 手动激活镜子效果
     */
    public static void toggleMirror(Player player) {
        // Starts the plain mirror for a glass-set wearer. An active mirror cannot be restarted or
        // ended early, and a pending cooldown refuses the request with the remaining seconds,
        // rounded down.
        if (player.m_9236_().f_46443_) return;
        
        boolean glassSet = isWearingSet(player, ModItems.GLASS_HELMET.get(), ModItems.GLASS_CHESTPLATE.get(), 
                ModItems.GLASS_LEGGINGS.get(), ModItems.GLASS_BOOTS.get());
        if (!glassSet) return;
        
        String pname = player.m_7755_().getString();
        long currentTime = player.m_9236_().m_46467_();
        
        // 检查是否已激活
        boolean active = MIRROR_ACTIVE.getOrDefault(pname, false);
        if (active) {
            // 已激活，提示玩家无法中途结束
            if (player instanceof ServerPlayer sp) {
                sp.m_240418_(Component.m_237115_("message.morevanillaarmor.mirror.active"), true);
            }
            return;
        }
        
        // 检查冷却时间
        Long cooldownEnd = MIRROR_COOLDOWN_END.get(pname);
        if (cooldownEnd != null && currentTime < cooldownEnd) {
            long remainingSeconds = (cooldownEnd - currentTime) / 20;
            if (player instanceof ServerPlayer sp) {
                sp.m_240418_(Component.m_237110_("message.morevanillaarmor.mirror.cooldown", remainingSeconds), true);
            }
            return;
        }
        
        // 激活镜子效果
        MIRROR_ACTIVE.put(pname, true);
        // Active for MIRROR_DURATION. onPlayerTick ends it and begins the cooldown, so the
        // cooldown runs from the end of the effect, not from activation.
        MIRROR_END_TIME.put(pname, currentTime + MIRROR_DURATION);
        // Removing any cooldown entry here means none is pending while the mirror is active.
        MIRROR_COOLDOWN_END.remove(pname); // 清除冷却
        
        // 播放镜子音效
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_276532_, SoundSource.PLAYERS, 3.0F, 1.5F);
    }
    
    /**
     * 手动激活镜子+效果
     */
    public static void toggleMirrorPlus(Player player) {
        // Same flow as toggleMirror on the plus maps, checking the glass-plus set and using its
        // own message keys.
        if (player.m_9236_().f_46443_) return;
        
        boolean glassPlusSet = isWearingSet(player, ModItems.GLASS_PLUS_HELMET.get(), ModItems.GLASS_PLUS_CHESTPLATE.get(), 
                ModItems.GLASS_PLUS_LEGGINGS.get(), ModItems.GLASS_PLUS_BOOTS.get());
        if (!glassPlusSet) return;
        
        String pname = player.m_7755_().getString();
        long currentTime = player.m_9236_().m_46467_();
        
        // 检查是否已激活
        boolean active = MIRROR_PLUS_ACTIVE.getOrDefault(pname, false);
        if (active) {
            if (player instanceof ServerPlayer sp) {
                sp.m_240418_(Component.m_237115_("message.morevanillaarmor.mirror_plus.active"), true);
            }
            return;
        }
        
        // 检查冷却时间
        Long cooldownEnd = MIRROR_PLUS_COOLDOWN_END.get(pname);
        if (cooldownEnd != null && currentTime < cooldownEnd) {
            long remainingSeconds = (cooldownEnd - currentTime) / 20;
            if (player instanceof ServerPlayer sp) {
                sp.m_240418_(Component.m_237110_("message.morevanillaarmor.mirror_plus.cooldown", remainingSeconds), true);
            }
            return;
        }
        
        // 激活镜子+效果
        MIRROR_PLUS_ACTIVE.put(pname, true);
        MIRROR_PLUS_END_TIME.put(pname, currentTime + MIRROR_PLUS_DURATION);
        MIRROR_PLUS_COOLDOWN_END.remove(pname); // 清除冷却
        
        // 播放镜子音效
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_276532_, SoundSource.PLAYERS, 3.0F, 1.5F);
    }
    
    /**
     * 沿视线方向传送玩家
     */
    public static void teleportPlayer(Player player) {
        // Moves the wearer up to 11 blocks along the look direction from eye height, stopping 0.5
        // blocks short of the first block collider, where the feet are put. Fluids are ignored.
        if (player.m_9236_().f_46443_) return;
        
        // A teleport needs the ender set and an expired cooldown; a refusal shows the remaining
        // seconds, rounded down as in launchSnowball.
        boolean enderSet = isWearingSet(player, ModItems.ENDER_HELMET.get(), ModItems.ENDER_CHESTPLATE.get(), 
                ModItems.ENDER_LEGGINGS.get(), ModItems.ENDER_BOOTS.get());
        if (!enderSet) return;
        
        String tpPname = player.m_7755_().getString();
        long tpCurrentTime = player.m_9236_().m_46467_();
        
        // 检查冷却时间
        Long cooldownEnd = TELEPORT_COOLDOWN_END.get(tpPname);
        if (cooldownEnd != null && tpCurrentTime < cooldownEnd) {
            long remainingSeconds = (cooldownEnd - tpCurrentTime) / 20;
            if (player instanceof ServerPlayer sp) {
                sp.m_240418_(Component.m_237110_("message.morevanillaarmor.teleport.cooldown", remainingSeconds), true);
            }
            return;
        }
        
        // 使用CLIP射线追踪检测路径
        Vec3 lookVec = player.m_20154_();
        // The ray starts at m_20192_() above the feet, and its end is the start plus m_20154_()
        // scaled by TELEPORT_DISTANCE.
        double startX = player.m_20185_();
        double startY = player.m_20186_() + player.m_20192_(); // 视线高度
        double startZ = player.m_20189_();
        
        // 计算最大传送距离的终点
        double endX = startX + lookVec.f_82479_ * TELEPORT_DISTANCE;
        double endY = startY + lookVec.f_82480_ * TELEPORT_DISTANCE;
        double endZ = startZ + lookVec.f_82481_ * TELEPORT_DISTANCE;
        
        // 创建射线裁剪上下文
        ClipContext clipContext = new ClipContext(
            new Vec3(startX, startY, startZ),
            new Vec3(endX, endY, endZ),
            ClipContext.Block.COLLIDER, // 只检测碰撞箱
            ClipContext.Fluid.NONE,      // 不检测液体
            player
        );
        
        // 执行射线追踪
        BlockHitResult hitResult = player.m_9236_().m_45547_(clipContext);
        
        double destX, destY, destZ;
        
        // On a block hit, the destination comes from the hit point and is not lowered by
        // m_20192_() as in the miss case.
        if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
            // 路径上有方块，传送到方块前方0.5格
            Vec3 hitPos = hitResult.m_82450_();
            Vec3 backVec = lookVec.m_82541_().m_82490_(-0.5); // 反向0.5格
            destX = hitPos.f_82479_ + backVec.f_82479_;
            destY = hitPos.f_82480_ + backVec.f_82480_;
            destZ = hitPos.f_82481_ + backVec.f_82481_;
        } else {
            // 路径上没有方块，传送到最远距离
            // The ray ran at eye height, so the feet go one eye height below its end.
            destX = endX;
            destY = endY - player.m_20192_();
            destZ = endZ;
        }
        
        // 保存路径粒子位置
        List<Vec3> pathParticles = new java.util.ArrayList<>();
        Vec3 startVec = new Vec3(startX, startY, startZ);
        Vec3 destVec = new Vec3(destX, destY, destZ);
        
        // 生成路径上的粒子点
        double distance = startVec.m_82554_(destVec);
        // Path points: steps = floor(distance / 0.5) + 1, with points at t = 0 through steps,
        // which is steps + 1 points. A distance of 11 gives 23 steps and 24 points about 0.48
        // apart, running from eye height at the start to the destination.
        int steps = (int)(distance / 0.5) + 1; // 每0.5格一个点
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            double px = startX + (destX - startX) * t;
            double py = startY + (destY - startY) * t;
            double pz = startZ + (destZ - startZ) * t;
            pathParticles.add(new Vec3(px, py, pz));
        }
        
        // Stored for onPlayerTick, which draws them for TELEPORT_PARTICLE_DURATION ticks; a new
        // teleport replaces an older trail.
        TELEPORT_PARTICLE_POSITIONS.put(tpPname, pathParticles);
        TELEPORT_PARTICLE_TICKS.put(tpPname, TELEPORT_PARTICLE_DURATION);
        
        // 播放传送音效
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11852_, SoundSource.PLAYERS, 3.0F, 1.0F);
        
        // 传送玩家
        player.m_6021_(destX, destY, destZ);
        
        // 清除运动惯性
        player.m_20334_(0.0, 0.0, 0.0);
        player.f_19789_ = 0.0f; // 清除摔落距离
        // The cooldown stored next counts from tpCurrentTime, which was read before the move.
        player.f_19812_ = true; // 标记运动已改变，同步给客户端
        
        // 设置冷却
        TELEPORT_COOLDOWN_END.put(tpPname, tpCurrentTime + TELEPORT_COOLDOWN);
    }
    
    private static void syncAbilities(Player player) {
        // Sends the current ability state to this player as a ClientboundPlayerAbilitiesPacket;
        // for any other Player nothing is sent, so callers need not check the type.
        if (player instanceof ServerPlayer sp)
            sp.f_8906_.m_9829_(new ClientboundPlayerAbilitiesPacket(player.m_150110_()));
    }
}
