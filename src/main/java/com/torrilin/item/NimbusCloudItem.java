/*
 * Spawns a cloud entity 1.5 blocks in front of the player at foot height, facing the player's
 * direction, then plays a sound, shows a message and uses up the single-item stack outside
 * creative mode. All of this runs on the server; the client only gets the sided success result.
 */
package com.torrilin.item;

import com.torrilin.entity.ModEntities;
import com.torrilin.entity.NimbusEntity;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Uçan Bulut Kinto'un — sağ tıklayınca oyuncunun önünde belirir. */
public class NimbusCloudItem extends Item {

    public NimbusCloudItem() {
        super(new Properties().stacksTo(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        if (!level.isClientSide()) {
            // Bakış yönünde 1.5 blok ileride, ayak hizasında
            float yawRad = player.getYRot() * ((float) Math.PI / 180.0f);
            // Yaw 0 faces +Z, so the forward vector is (-sin, cos). Example: yaw 90 (facing -X)
            // gives sin 1 and cos 0, so x drops by 1.5 and z is unchanged.
            double x = player.getX() - Mth.sin(yawRad) * 1.5;
            double z = player.getZ() + Mth.cos(yawRad) * 1.5;

            NimbusEntity nimbus = new NimbusEntity(ModEntities.NIMBUS.get(), level);
            nimbus.setPos(x, player.getY(), z);
            // Copying the yaw makes the cloud face the same way the player was looking when it was
            // summoned.
            nimbus.setYRot(player.getYRot());
            level.addFreshEntity(nimbus);

            level.playSound(null, x, player.getY(), z, SoundEvents.WOOL_PLACE, SoundSource.PLAYERS, 1.5f, 1.2f);
            player.displayClientMessage(Component.literal("§e§l[KİNTO'UN] §fUçan Bulut geldi! Binmek için sağ tıkla."), true);

            if (!player.isCreative()) {
                stack.shrink(1);
            }
        }

        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
