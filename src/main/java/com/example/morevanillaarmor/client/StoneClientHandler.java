/*
 * Tracks on the client whether the player is smelting with the stone set: all four stone pieces
 * worn, shift and use held, and a main-hand item with a smelting recipe. Each change of that state
 * is reported to the server with StoneSmeltSyncPacket. While smelting, the handler swallows
 * use-key clicks every tick. At highest priority it also cancels client-side right-clicks on
 * items, blocks and entities when a shifting player in the full set holds a smeltable item, so
 * that item is not placed or used instead.
 */
package com.example.morevanillaarmor.client;

import com.example.morevanillaarmor.item.ModItems;
import com.example.morevanillaarmor.network.ModNetwork;
import com.example.morevanillaarmor.network.StoneSmeltSyncPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "morevanillaarmor", value = Dist.CLIENT)
public class StoneClientHandler {

    /**
     * Last state sent to the server. It starts false, so nothing is sent until smelting first
     * begins, and a later tick on which any condition fails sends false.
     */
    private static boolean wasSmelting = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        // Outside a loaded world, such as on the title screen, there is no player or level, and
        // every check below needs both.
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        boolean stoneSet = isWearingStoneSet(mc.f_91074_);
        boolean shiftDown = mc.f_91066_.f_92090_.m_90857_();
        boolean useDown = mc.f_91066_.f_92095_.m_90857_();
        boolean smeltable = hasSmeltingRecipe(mc.f_91074_.m_21205_(), mc.f_91073_);

        boolean smelting = stoneSet && shiftDown && useDown && smeltable;

        // 客户端侧：正在烧炼时持续消耗 use 按键的点击，
        // 防止触发放置等使用操作。
        if (smelting) {
            // Each call takes one queued click and returns true while clicks remain, so the empty
            // body loops until the queue is drained.
            while (mc.f_91066_.f_92095_.m_90859_()) {
            }
        }

        // 状态变化时才发包
        if (smelting != wasSmelting) {
            wasSmelting = smelting;
            ModNetwork.sendToServer(new StoneSmeltSyncPacket(smelting));
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // In single player these events also fire for the integrated server in the same process.
        // Returning unless the level is client-side keeps the cancel to the client copy.
        if (!event.getEntity().m_9236_().m_5776_()) return;
        if (shouldBlockStoneInteraction(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!event.getEntity().m_9236_().m_5776_()) return;
        if (shouldBlockStoneInteraction(event.getEntity())) {
            event.setCanceled(true);
            // Denying both block use and item use, on top of cancelling, covers the two separate
            // paths a right-click on a block can take.
            event.setUseBlock(Event.Result.DENY);
            event.setUseItem(Event.Result.DENY);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!event.getEntity().m_9236_().m_5776_()) return;
        if (shouldBlockStoneInteraction(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    /**
     * Unlike the tick check, this does not require the use key, since the event itself is the
     * click. It also reads the player's own shift state rather than the key mapping.
     */
    private static boolean shouldBlockStoneInteraction(Player player) {
        if (!player.m_6144_()) return false;
        if (!isWearingStoneSet(player)) return false;
        return hasSmeltingRecipe(player.m_21205_(), player.m_9236_());
    }

    private static boolean isWearingStoneSet(Player player) {
        return player.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.STONE_HELMET.get())
                && player.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItems.STONE_CHESTPLATE.get())
                && player.m_6844_(EquipmentSlot.LEGS).m_150930_(ModItems.STONE_LEGGINGS.get())
                && player.m_6844_(EquipmentSlot.FEET).m_150930_(ModItems.STONE_BOOTS.get());
    }

    /**
     * An empty hand is rejected first. Otherwise the stack is wrapped in a one-slot container, and
     * the level's recipes are searched for a smelting match.
     */
    private static boolean hasSmeltingRecipe(ItemStack stack, Level level) {
        if (stack.m_41619_()) return false;
        return level.m_7465_()
                .m_44015_(RecipeType.f_44108_, new SimpleContainer(stack), level)
                .isPresent();
    }
}
