/*
 * Keeps a server-side slowness effect on any player holding this single, damageable item in either
 * hand. It also adds four fixed text lines to the item tooltip. The effect lasts 40 ticks and is
 * re-applied on every inventory tick while the item is held, so it never lapses mid-hold. After
 * the item is put away, the effect runs out within 40 ticks.
 */
package com.torrilin.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class WeightedClothingItem extends Item {
    public WeightedClothingItem() {
        super(new Properties().stacksTo(1).durability(2000)); // Süper dayanıklı özel giysi
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // Runs on the server side only, so the effect is applied where it is authoritative and not
        // twice.
        if (!level.isClientSide() && entity instanceof Player player) {
            // Giysi elde veya ikinci eldeyse 40 tick süren yavaşlık etkisini her tick yenile
            if (isSelected || player.getOffhandItem() == stack) {
                // Seviye 0 yavaşlık, parçacıksız
                player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 40, 0, false, false, true));
            }
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // Each line embeds section-sign formatting codes in the literal text. The first also gets
        // a blue style through withStyle.
        tooltip.add(Component.literal("§9[Usta Roshi & Kaio Ağırlıklı Eğitim Giysisi]").withStyle(ChatFormatting.BLUE));
        tooltip.add(Component.literal("§7Elde veya ikinci elde tutulduğunda vücudu tonlarca ağırlıkla sınar."));
        tooltip.add(Component.literal("§a✦ Ki Şarjı ve Meditasyon verimini 4 KATINA çıkarır!"));
        tooltip.add(Component.literal("§c✦ Hareket hızını bir miktar yavaşlatır."));
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
