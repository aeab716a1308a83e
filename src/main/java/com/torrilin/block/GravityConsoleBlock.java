/*
 * Block with a five-step gravity setting stored in its block state. Each empty-handed use advances
 * the level and wraps back to zero. On the server it plays two sounds whose pitch rises with the
 * level and shows an action-bar message naming the new setting. On the client, active consoles
 * draw sparks above the block, plus flames from level 3 up. ModBlocks also reads the same state
 * value to brighten an active console.
 */
package com.torrilin.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

public class GravityConsoleBlock extends Block {
    // 0 = Normal (1G), 1 = 10G Ağırlık, 2 = 50G Ağırlık, 3 = 100G Ağırlık, 4 = 300G Ağırlık
    public static final IntegerProperty GRAVITY_LEVEL = IntegerProperty.create("gravity", 0, 4);

    public GravityConsoleBlock(Properties properties) {
        super(properties);
        // Consoles are placed at level 0, the off setting.
        this.registerDefaultState(this.stateDefinition.any().setValue(GRAVITY_LEVEL, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(GRAVITY_LEVEL);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        int currentLevel = state.getValue(GRAVITY_LEVEL);
        // Modulo 5 matches the property's 0..4 range, so level 4 advances to 0.
        int nextLevel = (currentLevel + 1) % 5; // 0 -> 1 -> 2 -> 3 -> 4 -> 0...

        // Runs on both sides so the client shows the change at once. Flag 3 both notifies
        // neighbours and sends the update to clients.
        level.setBlock(pos, state.setValue(GRAVITY_LEVEL, nextLevel), 3);

        if (!level.isClientSide()) {
            // Ses Efekti
            level.playSound(null, pos, SoundEvents.BEACON_POWER_SELECT, SoundSource.BLOCKS, 1.5f, 1.2f + (nextLevel * 0.2f));
            // Pitch grows with the level. At level 4 the bell plays at 0.8 + 4 × 0.3 = 2.0, and
            // the beacon sound at 1.2 + 4 × 0.2 = 2.0.
            level.playSound(null, pos, SoundEvents.NOTE_BLOCK_BELL.value(), SoundSource.BLOCKS, 1.2f, 0.8f + (nextLevel * 0.3f));

            // Oyuncuya Bildirimler
            String msg = switch (nextLevel) {
                case 1 -> "§a§l[YERÇEKİMİ KONSOLU] §e10G Aktif! §7(Ağırlık: x10 | Eğitim Kazanımı: §a5x§7)";
                case 2 -> "§e§l[YERÇEKİMİ KONSOLU] §e50G Aktif! §7(Ağırlık: x50 | Eğitim Kazanımı: §e15x§7)";
                case 3 -> "§6§l[YERÇEKİMİ KONSOLU] §6100G VEGETA SEVİYESİ! §7(Ağırlık: x100 | Eğitim Kazanımı: §630x§7)";
                case 4 -> "§4§l[YERÇEKİMİ KONSOLU] §c300G TANRISAL BASINÇ! §7(Ağırlık: x300 | Eğitim Kazanımı: §c60x§7)";
                default -> "§c§l[YERÇEKİMİ KONSOLU] §7Yerçekimi jeneratörü KAPATILDI. (Normal Yerçekimi)";
            };

            // Passing true shows the text on the action bar instead of in chat.
            player.displayClientMessage(Component.literal(msg), true);
        }

        // Reports success on both sides, so the click is consumed and goes no further.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        int gravity = state.getValue(GRAVITY_LEVEL);
        if (gravity > 0) {
            double dx = pos.getX() + 0.5;
            double dy = pos.getY() + 1.1;
            double dz = pos.getZ() + 0.5;

            // Elektrik sıçramaları
            level.addParticle(ParticleTypes.ELECTRIC_SPARK, dx + (random.nextDouble() - 0.5) * 0.6, dy + (random.nextDouble() - 0.5) * 0.3, dz + (random.nextDouble() - 0.5) * 0.6, 0, 0.05, 0);

            // Only levels 3 and 4 add a soul-fire flame drifting upward with a small random
            // sideways spread.
            if (gravity >= 3) {
                // Yoğun Yerçekimi Alevleri
                level.addParticle(ParticleTypes.SOUL_FIRE_FLAME, dx, dy, dz, (random.nextDouble() - 0.5) * 0.1, 0.08, (random.nextDouble() - 0.5) * 0.1);
            }
        }
    }
}
