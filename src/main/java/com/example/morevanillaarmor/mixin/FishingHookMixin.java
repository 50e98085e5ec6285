/*
 * After each fishing hook tick, rescales the shadowed f_37090_ counter once, when the hook's
 * player owner wears a complete fish armor set. The pufferfish set maps it into 20–200 and the
 * fish-plus and tropical sets map it into 60–400, while salmon or cod leave it unchanged. The
 * per-hook scaled flag stops the rescale from repeating on later ticks.
 */
package com.example.morevanillaarmor.mixin;

import com.example.morevanillaarmor.item.ModItems;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FishingHook.class)
public class FishingHookMixin {

    /**
     * Injected at TAIL, so it reads f_37090_ only after the rest of tick has run.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void morevanillaarmor$fastFishing(CallbackInfo ci) {
        // A zero or negative counter skips everything, including the scaled flag, so scaling waits
        // until a positive value appears.
        if (f_37090_ <= 0) return;

        FishingHook self = (FishingHook) (Object) this;
        Entity owner = self.m_19749_();
        // A null or non-player owner fails the pattern match, and the hook is left alone.
        if (!(owner instanceof Player player)) return;

        // A set counts only when all four slots pass their checks; && stops at the first mismatch.
        boolean salmonSet = player.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.SALMON_HELMET.get())
                         && player.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItems.SALMON_CHESTPLATE.get())
                         && player.m_6844_(EquipmentSlot.LEGS).m_150930_(ModItems.SALMON_LEGGINGS.get())
                         && player.m_6844_(EquipmentSlot.FEET).m_150930_(ModItems.SALMON_BOOTS.get());

        boolean codSet = player.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.COD_HELMET.get())
                      && player.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItems.COD_CHESTPLATE.get())
                      && player.m_6844_(EquipmentSlot.LEGS).m_150930_(ModItems.COD_LEGGINGS.get())
                      && player.m_6844_(EquipmentSlot.FEET).m_150930_(ModItems.COD_BOOTS.get());

        boolean fishPlusSet = player.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.FISH_HELMET_PLUS.get())
                           && player.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItems.FISH_CHESTPLATE_PLUS.get())
                           && player.m_6844_(EquipmentSlot.LEGS).m_150930_(ModItems.FISH_LEGGINGS_PLUS.get())
                           && player.m_6844_(EquipmentSlot.FEET).m_150930_(ModItems.FISH_BOOTS_PLUS.get());

        boolean pufferfishSet = player.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.PUFFERFISH_HELMET.get())
                             && player.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItems.PUFFERFISH_CHESTPLATE.get())
                             && player.m_6844_(EquipmentSlot.LEGS).m_150930_(ModItems.PUFFERFISH_LEGGINGS.get())
                             && player.m_6844_(EquipmentSlot.FEET).m_150930_(ModItems.PUFFERFISH_BOOTS.get());
        
        boolean tropicalFishSet = player.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.TROPICAL_FISH_HELMET.get())
                               && player.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItems.TROPICAL_FISH_CHESTPLATE.get())
                               && player.m_6844_(EquipmentSlot.LEGS).m_150930_(ModItems.TROPICAL_FISH_LEGGINGS.get())
                               && player.m_6844_(EquipmentSlot.FEET).m_150930_(ModItems.TROPICAL_FISH_BOOTS.get());

        // With no full set the flag stays false, so putting on a set later in the same cast still
        // triggers scaling.
        if (!salmonSet && !codSet && !fishPlusSet && !pufferfishSet && !tropicalFishSet) return;

        // Rescale the bite wait once per cast
        if (!scaled) {
            scaled = true;
            // Pufferfish is tested first and wins this branch; salmon and cod reach neither
            // branch, so their counter is kept as is while the flag is still set.
            if (pufferfishSet) {
                // The division is integer and truncates toward zero: 100 gives 20, 350 gives
                // 20+250*180/500=110 and 600 gives 200, while 50 gives 2 and is clamped up to 20.
                f_37090_ = 20 + (f_37090_ - 100) * 180 / 500;
                if (f_37090_ < 20) f_37090_ = 20;
                if (f_37090_ > 200) f_37090_ = 200;
            } else if (fishPlusSet || tropicalFishSet) {
                // The same shape over a wider range: 350 gives 60+250*340/500=230 and 600 gives
                // 400, while anything at or below 100 ends at 60.
                f_37090_ = 60 + (f_37090_ - 100) * 340 / 500;
                if (f_37090_ < 60) f_37090_ = 60;
                if (f_37090_ > 400) f_37090_ = 400;
            }
        }
    }

    @Shadow private int f_37090_;

    @Unique private boolean scaled = false;
}
