/*
 * Checks two set skills the client switches on with a packet. The flint set raises the level that
 * sharpness() reads on the main-hand sword over time. The stone set spends one off-hand item every
 * 100 ticks to try to smelt the main-hand item. Each helper joins a player, dresses them by set
 * name, fills the hands and only then sends the packet; TestHost ticks then run the skill.
 */
package com.example.morevanillaarmor;

import static org.junit.jupiter.api.Assertions.*;

import com.example.morevanillaarmor.network.*;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** The flint set's sharpening and the stone set's smelting, each switched on by its packet. */
class FlintStoneTest {

    /**
     * Looks the item up in the Forge item registry under its minecraft name.
     */
    private static ItemStack vanilla(String name, int count) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", name)), count);
    }

    private static ServerPlayer flintWearer(ServerLevel level, String name, ItemStack sword, boolean flag) {
        ServerPlayer player = TestHost.join(level, name);
        TestHost.wear(player, "flint");
        player.m_8061_(EquipmentSlot.MAINHAND, sword);
        // The packet is sent last, after the set and sword are in place. Flag false leaves the
        // skill off, as unflagged shows.
        ModNetwork.sendToServer(new FlintSharpenPacket(flag));
        return player;
    }

    private static int sharpness(ItemStack stack) {
        return EnchantmentHelper.m_44843_(Enchantments.f_44977_, stack);
    }

    @Test
    void flintSharpensTheSwordInHandUpTo3WhileWorn() {
        ServerLevel level = TestHost.newLevel();
        ServerPlayer player = flintWearer(level, "flint_sharpening", vanilla("iron_sword", 1), true);
        CompoundTag own = new CompoundTag();
        own.m_128359_("id", "minecraft:sharpness");
        own.m_128376_("lvl", (short) 5);
        ListTag enchantments = new ListTag();
        enchantments.add(own);
        ItemStack ownSword = vanilla("iron_sword", 1);
        // This sword carries its own level 5 entry, written straight into its Enchantments list.
        // ownTag is a copy taken before any tick, for comparison later.
        ownSword.m_41784_().m_128365_("Enchantments", enchantments);
        CompoundTag ownTag = ownSword.m_41783_().m_6426_();
        flintWearer(level, "flint_own_sharpness", ownSword, true);
        ServerPlayer unflagged = flintWearer(level, "flint_no_flag", vanilla("iron_sword", 1), false);
        // 159 ticks give nothing and the 160th adds the first level. After 640 ticks in all, the
        // level is 3.
        TestHost.tick(level, 159);
        assertEquals(0, sharpness(player.m_21205_()));
        TestHost.tick(level, 1);
        assertEquals(1, sharpness(player.m_21205_()));
        TestHost.tick(level, 480);
        assertEquals(3, sharpness(player.m_21205_()), "no higher than 3");
        // Whole tags are compared, so even one extra key added to this sword would fail the check.
        assertEquals(ownTag, ownSword.m_41783_(), "own sharpness is not touched");
        assertEquals(0, sharpness(unflagged.m_21205_()));

        // Two copies of the sharpened sword go elsewhere: one is dropped as an item entity, the
        // other sits in a chest container opened as the player's menu. Both lose the level on the
        // next tick, while the held sword keeps it.
        ItemStack dropped = player.m_21205_().m_41777_();
        ItemStack inChest = player.m_21205_().m_41777_();
        level.m_7967_(new ItemEntity(level, 1, 0, 1, dropped));
        player.f_36096_ = new ChestMenu(player.m_150109_(), new SimpleContainer(inChest));
        TestHost.tick(level, 1);
        assertEquals(0, sharpness(dropped) + sharpness(inChest));
        assertEquals(3, sharpness(player.m_21205_()), "own stacks keep it while worn");
        // Replacing the head piece breaks the full set, and one tick later the held sword is back
        // to 0.
        player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        TestHost.tick(level, 1);
        assertEquals(0, sharpness(player.m_21205_()));
    }

    private static ServerPlayer stoneWearer(ServerLevel level, String name, ItemStack inHand, float roll) {
        ServerPlayer player = TestHost.join(level, name);
        TestHost.wear(player, "stone");
        player.m_8061_(EquipmentSlot.MAINHAND, inHand);
        // Four items in the off hand; each smelting attempt spends one, whether or not the roll
        // succeeds.
        player.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42413_, 4));
        // Every float draw returns roll. Below, 0.5 fails and 0.49 succeeds, so the success
        // cut-off lies between them.
        player.f_19796_ = TestHost.fixed(roll);
        ModNetwork.sendToServer(new StoneSmeltSyncPacket(true));
        return player;
    }

    @Test
    void stoneSmeltsTheItemInHandEvery100TicksWithCoal() {
        ServerLevel level = TestHost.newLevel();
        // An iron sword has no smelting recipe, so this player's off-hand stack stays at 4
        // throughout.
        ServerPlayer noRecipe = stoneWearer(level, "stone_no_recipe", vanilla("iron_sword", 1), 0.0F);
        ItemStack rawIron = vanilla("raw_iron", 2);
        ServerPlayer player = stoneWearer(level, "stone_smelting", rawIron, 0.5F);
        TestHost.tick(level, 99);
        assertEquals(4, player.m_21206_().m_41613_());
        // The first attempt runs at tick 100. Roll 0.5 fails, yet one item is spent, taking the
        // stack from 4 to 3.
        TestHost.tick(level, 1);
        assertEquals(2, rawIron.m_41613_(), "a failed roll smelts nothing");
        assertEquals(3, player.m_21206_().m_41613_(), "but uses the coal");
        player.f_19796_ = TestHost.fixed(0.49F);
        // With 0.49, tick 200 turns one raw iron into an ingot in inventory slot 1 and leaves 1
        // raw iron in hand. At tick 300 the last raw iron becomes the ingot in hand, and three
        // attempts leave 1 in the off hand.
        TestHost.tick(level, 100);
        assertEquals(1, rawIron.m_41613_());
        assertEquals("minecraft:iron_ingot", player.m_150109_().f_35974_.get(1).m_41720_().toString());
        TestHost.tick(level, 100);
        assertEquals("minecraft:iron_ingot", player.m_21205_().m_41720_().toString(), "the last one becomes the ingot in hand");
        assertEquals(1, player.m_21206_().m_41613_());
        assertEquals(4, noRecipe.m_21206_().m_41613_(), "an item without a smelting recipe never charges");

        player.m_8061_(EquipmentSlot.MAINHAND, vanilla("cobblestone", 1));
        // While m_20260_ is set true, both right-click events on cobblestone are canceled, which
        // post reports as true. Once it is set false, the item click is no longer canceled.
        player.m_20260_(true);
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND)));
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, new BlockPos(0, 0, 0), null)));
        player.m_20260_(false);
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND)));
    }
}
