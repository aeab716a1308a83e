/*
 * Makes a single-stack item for the head slot that, when used on a living entity, writes a power
 * figure and the target's health to the user's chat. Players get a figure derived from their ki
 * attachment and current form; all other entities get one from maximum health alone. All
 * calculation happens on the server, and the client side only reports success.
 */
package com.torrilin.item;

import com.torrilin.attachment.KiData;
import com.torrilin.attachment.ModAttachments;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/** Scouter — Kafaya takılabilir; sağ tıklanan canlının güç seviyesini ölçer ve gösterir. */
public class ScouterItem extends Item implements Equipable {
    public ScouterItem() { super(new Properties().stacksTo(1)); }

    @Override
    public EquipmentSlot getEquipmentSlot() { return EquipmentSlot.HEAD; }

    @Override
    public Holder<SoundEvent> getEquipSound() { return SoundEvents.ARMOR_EQUIP_IRON; }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity interactionTarget, InteractionHand usedHand) {
        // Hedefe sağ tıklayınca güç seviyesini ölç
        if (!player.level().isClientSide()) {
            int powerLevel = 5;
            float maxHealth = interactionTarget.getMaxHealth();
            float health = interactionTarget.getHealth();

            if (interactionTarget instanceof Player targetPlayer) {
                KiData targetKi = targetPlayer.getData(ModAttachments.KI_DATA);
                // For players, the stored power level is scaled by current over maximum ki, then
                // multiplied by 50 in FORM_SSJ1 or by 10 in FORM_KAIOKEN. Any other form keeps the
                // scaled value.
                powerLevel = (int) (targetKi.getPowerLevel() * (targetKi.getCurrentKi() / targetKi.getMaxKi()));
                if (targetKi.getFormId() == KiData.FORM_SSJ1) powerLevel *= 50;
                else if (targetKi.getFormId() == KiData.FORM_KAIOKEN) powerLevel *= 10;
            } else {
                // Normal moblar için can üzerinden tahmini güç hesapla
                powerLevel = (int) (maxHealth * 50.0f);
            }

            // For non-player targets the figure is max health times 50, so a mob with 20 max
            // health reads 1000. Health values are cast to int, which truncates 19.5 to 19 in the
            // message.
            Component name = interactionTarget.getName();
            player.displayClientMessage(Component.literal("§c[SCOUTER BİLGİSİ] §f" 
                    + name.getString() + " §7| §aSavaş Gücü: §e" + powerLevel 
                    + " §7| §cCan: §f" + (int)health + "/" + (int)maxHealth), false);
        }
        // Gives SUCCESS on the client and CONSUME on the server, so the click counts as handled on
        // both sides.
        return InteractionResult.sidedSuccess(player.level().isClientSide());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("item.dragonball.scouter.desc").withStyle(ChatFormatting.GRAY));
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
