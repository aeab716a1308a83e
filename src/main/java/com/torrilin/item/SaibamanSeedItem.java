/*
 * Using the item on a block spawns a Saibaman entity centred on the block space above the clicked
 * block, with a burst of particles and a sound, on the server only. It works through useOn instead
 * of use, so the context's player may be null and every access to the player is guarded.
 */
package com.torrilin.item;

import com.torrilin.entity.ModEntities;
import com.torrilin.entity.SaibamanEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/** Saibaman Tohumu — ekildiği bloğun üstünde bir Saibaman büyür. */
public class SaibamanSeedItem extends Item {

    public SaibamanSeedItem() {
        super(new Properties().stacksTo(16));
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        Player player = context.getPlayer();

        if (!level.isClientSide() && level instanceof ServerLevel sl) {
            // The position is taken from the clicked block, not the clicked face, so the entity
            // always goes on top even when a side was clicked. Adding 0.5 on X and Z below centres
            // it in that space.
            BlockPos spawnPos = context.getClickedPos().above();
            SaibamanEntity saibaman = new SaibamanEntity(ModEntities.SAIBAMAN.get(), sl);
            saibaman.setPos(spawnPos.getX() + 0.5, spawnPos.getY(), spawnPos.getZ() + 0.5);
            sl.addFreshEntity(saibaman);

            // Topraktan fışkırma efekti
            sl.sendParticles(ParticleTypes.COMPOSTER, spawnPos.getX() + 0.5, spawnPos.getY() + 0.3, spawnPos.getZ() + 0.5, 25, 0.4, 0.3, 0.4, 0.1);
            sl.playSound(null, spawnPos, SoundEvents.WOOL_BREAK, SoundSource.BLOCKS, 1.2f, 0.6f);

            // Without a player the stack is left as is and no message is sent; with one, creative
            // mode still keeps the seed.
            if (player != null && !player.isCreative()) {
                context.getItemInHand().shrink(1);
            }
            if (player != null) {
                player.displayClientMessage(Component.literal("§2§l[SAIBAMAN] §aTopraktan bir Saibaman fışkırdı!"), true);
            }
        }

        // Success on the client and consume on the server, whether or not an entity was spawned.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
