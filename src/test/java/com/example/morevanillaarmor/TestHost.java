package com.example.morevanillaarmor;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.StandInModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The host's part for the tests: the mod started through the stand-in as single player, a server
 * level, players in it, armor on them and server ticks.
 */
public final class TestHost {
    public static final StandInModLoader LOADER = StandInModLoader.load(Dist.CLIENT);

    private TestHost() {
    }

    public static ServerLevel newLevel() {
        return new MinecraftServer().m_129783_();
    }

    /** A player of the level, also the one the local client's messages come from. */
    public static ServerPlayer join(ServerLevel level, String name) {
        ServerPlayer player = new ServerPlayer(level, name);
        level.m_7967_(player);
        Minecraft.m_91087_().standInServerPlayer = player;
        return player;
    }

    @SafeVarargs
    public static void wear(Player player, RegistryObject<? extends Item>... pieces) {
        wear(player, Arrays.stream(pieces).map(RegistryObject::get).toArray(Item[]::new));
    }

    /** Puts on the pieces named "material_helmet" and so on, of the mod unless a namespace is given. */
    public static void wear(Player player, String set) {
        String prefix = (set.contains(":") ? "" : "morevanillaarmor:") + set + "_";
        wear(player, Stream.of("helmet", "chestplate", "leggings", "boots")
                .map(piece -> ForgeRegistries.ITEMS.getValue(new ResourceLocation(prefix + piece))).toArray(Item[]::new));
    }

    private static void wear(Player player, Item... pieces) {
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        for (int i = 0; i < pieces.length; i++) {
            player.m_8061_(slots[i], new ItemStack(pieces[i]));
        }
    }

    /** A random source whose every roll is the value. */
    public static RandomSource fixed(float value) {
        return new RandomSource() {
            @Override public float m_188501_() { return value; }
            @Override public double m_188500_() { return value; }
            @Override public int m_188503_(int bound) { return 0; }
        };
    }

    public static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.standInTick();
        }
    }

    /** The translation keys of the messages the player was sent, in order. */
    public static List<String> messageKeys(ServerPlayer player) {
        return player.standInMessages.stream()
                .map(m -> ((MutableComponent) m.component()).standInKey())
                .toList();
    }
}
