/*
 * Uses the item on the server to raise the player's highest unlocked transformation form by one
 * and refill Ki to its maximum, then reports the result, plays particles and a sound, and uses up
 * one item outside creative mode. The form name in the unlock message comes from
 * TransformPayload.formName, so unlocking and display share KiData's form numbering. The client
 * branch changes nothing and only returns the sided result.
 */
package com.torrilin.item;

import com.torrilin.attachment.KiData;
import com.torrilin.attachment.ModAttachments;
import com.torrilin.network.packet.TransformPayload;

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

/** Kutsal Su — bir sonraki dönüşüm formunun kilidini açar ve Ki'yi doldurur. */
public class HolyWaterItem extends Item {

    public HolyWaterItem() {
        super(new Properties().stacksTo(16));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        if (!level.isClientSide() && level instanceof ServerLevel sl) {
            KiData kiData = player.getData(ModAttachments.KI_DATA);
            int before = kiData.getMaxUnlockedForm();
            kiData.setMaxUnlockedForm(before + 1); // KiData en fazla 4'e sınırlar
            kiData.setCurrentKi(kiData.getMaxKi());

            // The value is read back rather than assumed to be before + 1, so a capped setter is
            // detected here. Example: before 2 gives 3 and the unlock message goes to chat. At the
            // cap the value stays equal, and the all-forms-open message goes to the action bar
            // instead.
            if (kiData.getMaxUnlockedForm() > before) {
                player.displayClientMessage(Component.literal("§b§l[KUTSAL SU] §fGizli gücün uyandı! Yeni form açıldı: §e"
                        + TransformPayload.formName(kiData.getMaxUnlockedForm())), false);
            } else {
                player.displayClientMessage(Component.literal("§b§l[KUTSAL SU] §fTüm formlar zaten açık. Ki gücün tamamen doldu!"), true);
            }

            sl.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, player.getX(), player.getY() + 1.0, player.getZ(), 25, 0.5, 0.6, 0.5, 0.2);
            sl.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.BEACON_ACTIVATE, SoundSource.PLAYERS, 1.2f, 1.4f);

            if (!player.isCreative()) {
                stack.shrink(1);
            }
        }

        // On the client this returns success so the hand animation plays, and on the server it
        // returns consume. All state changes happen only in the server branch above.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
