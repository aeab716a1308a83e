/*
 * Implements a single-stack, fire-resistant item that carries a star number. When it is used on
 * the server, it checks the player's main inventory and offhand for a ball of each star from 1 to
 * 7. If all seven are there, it removes one of each, plays effects, spawns a Shenron 18 blocks
 * above the player linked to that player's UUID, and opens its wish menu. Otherwise it shows a
 * hint on the action bar. The two private helpers search in the same order: the main inventory
 * list first, then the offhand.
 */
package com.torrilin.item;

import com.torrilin.entity.ModEntities;
import com.torrilin.entity.ShenronEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Ejderha Küresi — 1'den 7'ye kadar yıldızlı, tamamı birikince Shenron çağırır.
 */
public class DragonBallItem extends Item {

    /**
     * Set once in the constructor and compared against 1..7 by the helpers. Nothing range-checks
     * it, so a value outside 1-7 never counts toward a full set.
     */
    private final int stars;

    public DragonBallItem(int stars) {
        super(new Item.Properties().stacksTo(1).fireResistant());
        this.stars = stars;
    }

    public int getStars() {
        return stars;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);

        // The inventory changes, the spawn and the messages happen only on the server side; the
        // client falls through to sidedSuccess.
        if (!level.isClientSide() && player instanceof ServerPlayer) {
            // Oyuncunun envanterinde tüm küreler var mı?
            boolean hasAll7 = true;
            // Stops at the first missing star: holding stars 1-6 but not 7 runs until i = 7 and
            // leaves hasAll7 false.
            for (int i = 1; i <= 7; i++) {
                if (!hasDragonBall(player, i)) {
                    hasAll7 = false;
                    break;
                }
            }

            if (hasAll7) {
                // 7 Küreyi de sil ve Shenron'u çağır
                for (int i = 1; i <= 7; i++) {
                    removeDragonBall(player, i);
                }

                // The cast relies on the !isClientSide check above.
                ServerLevel sLevel = (ServerLevel) level;
                
                // Çağırma efektleri ve sesleri
                sLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.EXPLOSION_EMITTER, player.getX(), player.getY() + 3, player.getZ(), 5, 2.0, 2.0, 2.0, 0.1);
                sLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.FLASH, player.getX(), player.getY() + 4, player.getZ(), 8, 3.0, 3.0, 3.0, 0.1);
                sLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.SONIC_BOOM, player.getX(), player.getY() + 5, player.getZ(), 2, 0, 0, 0, 0.0);
                
                // A null player argument means the sound is sent to every nearby listener,
                // including the user.
                sLevel.playSound(null, player.getX(), player.getY(), player.getZ(), net.minecraft.sounds.SoundEvents.LIGHTNING_BOLT_THUNDER, net.minecraft.sounds.SoundSource.WEATHER, 2.5f, 0.7f);
                sLevel.playSound(null, player.getX(), player.getY(), player.getZ(), com.torrilin.sound.ModSounds.TRANSFORM_SSJ.get(), net.minecraft.sounds.SoundSource.PLAYERS, 2.0f, 0.6f);

                ShenronEntity shenron = new ShenronEntity(ModEntities.SHENRON.get(), sLevel);
                shenron.setPos(player.getX(), player.getY() + 18, player.getZ());
                // The summoner is recorded before the entity joins the world and before the wish
                // menu opens for this player.
                shenron.setSummoner(player.getUUID());
                sLevel.addFreshEntity(shenron);
                shenron.displayWishMenu(player);

                // consume is returned after a summon; a missing set and the client both end at
                // sidedSuccess below.
                return InteractionResultHolder.consume(held);
            } else {
                // Passing true shows the text on the action bar instead of in chat.
                player.displayClientMessage(
                    Component.literal("§e[" + stars + " Yıldızlı Ejderha Küresi] §7Shenron'u çağırmak için 7 kürenin tamamına ihtiyacın var!"), true);
            }
        }

        return InteractionResultHolder.sidedSuccess(held, level.isClientSide());
    }

    /**
     * Only inventory.items is scanned, then the offhand; a matching stack counts whatever its
     * size.
     */
    private boolean hasDragonBall(Player player, int star) {
        for (ItemStack item : player.getInventory().items) {
            if (item.getItem() instanceof DragonBallItem db && db.getStars() == star) return true;
        }
        return player.getOffhandItem().getItem() instanceof DragonBallItem db && db.getStars() == star;
    }

    /**
     * Shrinks the first matching main-inventory stack by one and returns, so only one ball per
     * star is taken. The offhand is touched only when no main slot matched.
     */
    private void removeDragonBall(Player player, int star) {
        for (int i = 0; i < player.getInventory().items.size(); i++) {
            ItemStack item = player.getInventory().items.get(i);
            if (item.getItem() instanceof DragonBallItem db && db.getStars() == star) {
                item.shrink(1);
                return;
            }
        }
        if (player.getOffhandItem().getItem() instanceof DragonBallItem db && db.getStars() == star) player.getOffhandItem().shrink(1);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // The § codes set the colour of the text.
        tooltip.add(Component.literal("§6★ " + stars + " Yıldızlı Ejderha Küresi"));
        tooltip.add(Component.literal("§77 tanesi bir araya geldiğinde §aEjderha Shenron§7 belirir ve dileğini gerçekleştirir!").withStyle(ChatFormatting.ITALIC));
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
