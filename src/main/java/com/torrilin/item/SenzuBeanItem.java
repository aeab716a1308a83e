/*
 * Instantly sets the user's health to its maximum and current Ki to max Ki on the server, shows
 * particles and a level-up sound, and uses up one bean outside creative mode. The client branch
 * changes nothing and only returns the sided success so the hand animation plays.
 */
package com.torrilin.item;

import com.torrilin.attachment.KiData;
import com.torrilin.attachment.ModAttachments;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Senzu Fasulyesi — canı ve Ki'yi anında tamamen doldurur. */
public class SenzuBeanItem extends Item {

    public SenzuBeanItem() {
        super(new Properties().stacksTo(16));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        if (!level.isClientSide() && level instanceof ServerLevel sl) {
            // Can ve Ki'yi azamiye çıkar
            player.setHealth(player.getMaxHealth());
            KiData kiData = player.getData(ModAttachments.KI_DATA);
            // Only current Ki changes; max Ki and the unlocked form are untouched, unlike the holy
            // water, which also raises the form.
            kiData.setCurrentKi(kiData.getMaxKi());

            sl.sendParticles(ParticleTypes.HAPPY_VILLAGER, player.getX(), player.getY() + 1.0, player.getZ(), 15, 0.4, 0.5, 0.4, 0.1);
            sl.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 1.0f, 1.5f);
            player.displayClientMessage(Component.literal("§a§l[SENZU] §fBedenin tamamen iyileşti ve Ki gücün azami seviyeye ulaştı!"), true);

            // Fasulyeyi tüket
            if (!player.isCreative()) {
                stack.shrink(1);
            }
        }

        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
