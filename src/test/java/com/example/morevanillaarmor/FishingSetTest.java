/*
 * Drives the fishing armor sets through TestHost in two parts. One part casts hooks owned by set
 * wearers and checks, after one tick, how far each set cuts the wait before a bite and that the
 * cut happens only once. The other part posts fished-item events and checks the bonus items each
 * set adds to the angler's inventory. Randomness is pinned by replacing the RandomSource of
 * players, hooks and the level with fixed ones. Each roll the code under test draws then has a
 * known value, and each expected wait or item follows from it.
 */
package com.example.morevanillaarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import com.example.morevanillaarmor.item.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

/** FishingHookMixin as Mixin applies it while the host loads FishingHook, and the catch bonus. */
class FishingSetTest {

    /** A random whose floats are all f and whose int rolls are all i. */
    private static RandomSource fixed(float f, int i) {
        // Only the float, double and bounded int draws are overridden, and the double draw returns
        // the same f widened.
        return new RandomSource() {
            @Override public float m_188501_() { return f; }
            @Override public double m_188500_() { return f; }
            @Override public int m_188503_(int bound) { return i; }
        };
    }

    @SafeVarargs
    private static ServerPlayer angler(ServerLevel level, String name, float roll, RegistryObject<Item>... set) {
        ServerPlayer player = TestHost.join(level, name);
        TestHost.wear(player, set);
        // The player's own random carries the roll the catch bonus is tested against, and its int
        // draws are 0.
        player.f_19796_ = fixed(roll, 0);
        return player;
    }

    /** A cast whose host roll makes the bite wait 350 on its first tick. */
    @SafeVarargs
    private static FishingHook cast(ServerLevel level, String name, RegistryObject<Item>... set) {
        // The angler is made with a roll of 0. The hook's random returns 250 for every bounded int
        // draw, and the doc comment above ties that to a first-tick wait of 350.
        FishingHook hook = new FishingHook(angler(level, name, 0, set), level);
        hook.f_19796_ = fixed(0, 250);
        // Added to the level so the next TestHost tick runs the hook.
        level.m_7967_(hook);
        return hook;
    }

    @Test
    void fishingSetsRescaleTheBiteWaitOnce() {
        ServerLevel level = TestHost.newLevel();
        FishingHook puffer = cast(level, "hook_puffer", ModItems.PUFFERFISH_HELMET, ModItems.PUFFERFISH_CHESTPLATE, ModItems.PUFFERFISH_LEGGINGS, ModItems.PUFFERFISH_BOOTS);
        FishingHook fishPlus = cast(level, "hook_fish_plus", ModItems.FISH_HELMET_PLUS, ModItems.FISH_CHESTPLATE_PLUS, ModItems.FISH_LEGGINGS_PLUS, ModItems.FISH_BOOTS_PLUS);
        FishingHook tropical = cast(level, "hook_tropical", ModItems.TROPICAL_FISH_HELMET, ModItems.TROPICAL_FISH_CHESTPLATE, ModItems.TROPICAL_FISH_LEGGINGS, ModItems.TROPICAL_FISH_BOOTS);
        FishingHook salmon = cast(level, "hook_salmon", ModItems.SALMON_HELMET, ModItems.SALMON_CHESTPLATE, ModItems.SALMON_LEGGINGS, ModItems.SALMON_BOOTS);
        FishingHook cod = cast(level, "hook_cod", ModItems.COD_HELMET, ModItems.COD_CHESTPLATE, ModItems.COD_LEGGINGS, ModItems.COD_BOOTS);
        FishingHook noSet = cast(level, "hook_no_set");
        // Built with the pufferfish set like puffer, then given null through m_5602_, so any
        // difference from puffer comes from that call alone.
        FishingHook ownerless = cast(level, "hook_ownerless", ModItems.PUFFERFISH_HELMET, ModItems.PUFFERFISH_CHESTPLATE, ModItems.PUFFERFISH_LEGGINGS, ModItems.PUFFERFISH_BOOTS);
        ownerless.m_5602_(null);
        // After one tick the base wait of 350 becomes 110 for pufferfish and 230 for fish plus and
        // tropical fish. It stays 350 for salmon, cod, the hook with no set and the hook given
        // null.
        TestHost.tick(level, 1);
        assertEquals(List.of(110, 230, 230, 350, 350, 350, 350), List.of(puffer.standInTimeUntilLured(), fishPlus.standInTimeUntilLured(),
                tropical.standInTimeUntilLured(), salmon.standInTimeUntilLured(), cod.standInTimeUntilLured(),
                noSet.standInTimeUntilLured(), ownerless.standInTimeUntilLured()));
        // A second tick lowers 110 only to 109; a second rescale would have moved it further.
        TestHost.tick(level, 1);
        assertEquals(109, puffer.standInTimeUntilLured(), "rescaled once, then only counted down");
    }

    private static List<Item> reelIn(ServerPlayer player, ItemStack... caught) {
        // The caught stacks go into the event as its drop list. The returned list holds only the
        // items of non-empty inventory stacks, so the caught drops themselves never appear in it.
        MinecraftForge.EVENT_BUS.post(new ItemFishedEvent(List.of(caught), 1, player));
        return player.m_150109_().f_35974_.stream().filter(s -> !s.m_41619_()).map(ItemStack::m_41720_).toList();
    }

    @Test
    void catchBonusGivesFishByChanceAndTreasureWhenNoneWasCaught() {
        ServerLevel level = TestHost.newLevel();
        // Every level int draw returns 3, which the comment below ties to the treasure entry;
        // float draws return 0.
        level.f_46441_ = fixed(0, 3);
        // At a roll of 0.99 the pufferfish and tropical fish sets still add the same item.
        assertEquals(List.of(Items.f_42528_), reelIn(angler(level, "catch_puffer", 0.99F, ModItems.PUFFERFISH_HELMET, ModItems.PUFFERFISH_CHESTPLATE, ModItems.PUFFERFISH_LEGGINGS, ModItems.PUFFERFISH_BOOTS)));
        assertEquals(List.of(Items.f_42528_), reelIn(angler(level, "catch_tropical", 0.99F, ModItems.TROPICAL_FISH_HELMET, ModItems.TROPICAL_FISH_CHESTPLATE, ModItems.TROPICAL_FISH_LEGGINGS, ModItems.TROPICAL_FISH_BOOTS)));
        // Fish plus adds at 0.74 and misses at 0.76, so its cut-off lies between them. Salmon adds
        // at 0.49 and cod misses at 0.51.
        assertEquals(List.of(Items.f_42527_), reelIn(angler(level, "catch_fish_plus", 0.74F, ModItems.FISH_HELMET_PLUS, ModItems.FISH_CHESTPLATE_PLUS, ModItems.FISH_LEGGINGS_PLUS, ModItems.FISH_BOOTS_PLUS)));
        assertEquals(List.of(), reelIn(angler(level, "catch_fish_plus_miss", 0.76F, ModItems.FISH_HELMET_PLUS, ModItems.FISH_CHESTPLATE_PLUS, ModItems.FISH_LEGGINGS_PLUS, ModItems.FISH_BOOTS_PLUS)));
        assertEquals(List.of(Items.f_42527_), reelIn(angler(level, "catch_salmon", 0.49F, ModItems.SALMON_HELMET, ModItems.SALMON_CHESTPLATE, ModItems.SALMON_LEGGINGS, ModItems.SALMON_BOOTS)));
        assertEquals(List.of(), reelIn(angler(level, "catch_cod_miss", 0.51F, ModItems.COD_HELMET, ModItems.COD_CHESTPLATE, ModItems.COD_LEGGINGS, ModItems.COD_BOOTS)));
        // 0.01 passes the cod set's treasure chance of 2.5%; the treasure table's entry 3 is the name tag.
        assertEquals(List.of(Items.f_42526_, Items.f_42656_), reelIn(angler(level, "catch_cod", 0.01F, ModItems.COD_HELMET, ModItems.COD_CHESTPLATE, ModItems.COD_LEGGINGS, ModItems.COD_BOOTS)));
        // Same roll as above, but the caught list already holds the treasure item. So only the
        // first bonus item is added and no second treasure comes.
        assertEquals(List.of(Items.f_42526_), reelIn(angler(level, "catch_cod_treasure", 0.01F, ModItems.COD_HELMET, ModItems.COD_CHESTPLATE, ModItems.COD_LEGGINGS, ModItems.COD_BOOTS),
                new ItemStack(Items.f_42656_)));

        ServerPlayer full = angler(level, "catch_full", 0.99F, ModItems.PUFFERFISH_HELMET, ModItems.PUFFERFISH_CHESTPLATE, ModItems.PUFFERFISH_LEGGINGS, ModItems.PUFFERFISH_BOOTS);
        // Every inventory slot gets a full stack, leaving the bonus no room, so it has to land in
        // the world.
        full.m_150109_().f_35974_.replaceAll(s -> new ItemStack(Items.f_42413_, 64));
        reelIn(full);
        // The first item entity in the level is the bonus. It carries the pufferfish set's item
        // and sits at the player's exact coordinates.
        ItemEntity dropped = (ItemEntity) level.standInEntities().stream().filter(e -> e instanceof ItemEntity).findFirst().orElseThrow();
        assertEquals(Items.f_42528_, dropped.m_32055_().m_41720_());
        assertEquals(List.of(full.m_20185_(), full.m_20186_(), full.m_20189_()), List.of(dropped.m_20185_(), dropped.m_20186_(), dropped.m_20189_()));
    }
}
