/*
 * Right-clicking the altar with an empty hand summons a boss. On the server it spawns a
 * FriezaEntity centred on the block above the altar. It then sends particle bursts and two sounds,
 * and shows a chat line to the clicking player. The client does nothing except return the sided
 * result.
 */
package com.torrilin.block;

import com.torrilin.entity.FriezaEntity;
import com.torrilin.entity.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class FriezaAltarBlock extends Block {

    public FriezaAltarBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Spawning and effects run only on the server, because addFreshEntity and sendParticles
        // need the ServerLevel bound here as sl.
        if (!level.isClientSide() && level instanceof ServerLevel sl) {
            // Frieza'yı altarın üstüne çağır
            BlockPos spawnPos = pos.above();
            FriezaEntity frieza = new FriezaEntity(ModEntities.FRIEZA.get(), sl);
            // Adding 0.5 to X and Z centres the entity on the block column, while Y stays at the
            // altar's top face. For example, an altar at (10, 64, -3) spawns Frieza at (10.5, 65,
            // -2.5).
            frieza.setPos(spawnPos.getX() + 0.5, spawnPos.getY(), spawnPos.getZ() + 0.5);
            sl.addFreshEntity(frieza);

            // Çağırma efektleri ve sesleri
            sl.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, spawnPos.getX() + 0.5, spawnPos.getY() + 1.0, spawnPos.getZ() + 0.5, 40, 0.6, 1.0, 0.6, 0.05);
            sl.sendParticles(ParticleTypes.FLASH, spawnPos.getX() + 0.5, spawnPos.getY() + 1.0, spawnPos.getZ() + 0.5, 3, 0.2, 0.2, 0.2, 0.0);
            // Passing null as the player plays the sound to everyone nearby, including the player
            // who clicked.
            sl.playSound(null, pos, SoundEvents.ENDER_DRAGON_GROWL, SoundSource.BLOCKS, 2.0f, 0.8f);
            sl.playSound(null, pos, SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.WEATHER, 1.5f, 1.0f);

            player.displayClientMessage(Component.literal("§5§l[FRIEZA ALTARI] §c\"Evrenin İmparatoru Frieza karşında! Diz çök, aşağılık Saiyan!\""), false);
        }
        // sidedSuccess reports success on the client and a consumed action on the server, so every
        // click counts as handled.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
