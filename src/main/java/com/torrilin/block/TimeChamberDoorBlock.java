/*
 * Door block that moves players between the world and a room built on demand at Y 240 above the
 * door's own column. Used below Y 220, it lays a quartz courtyard and room around that centre,
 * sets a return door on a gold block, stocks a chest, teleports the player inside and prints a
 * Turkish or English message. Used at or above Y 220, it turns a 31×31×11 box around the same
 * centre into air and drops the player at Y 198. Both paths run only on the server and derive the
 * centre from the clicked door's X and Z. Because the return door sits in the same column, it maps
 * back to the same centre.
 */
package com.torrilin.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.BlockHitResult;

public class TimeChamberDoorBlock extends Block {

    public TimeChamberDoorBlock(Properties properties) {
        super(properties);
    }

    // Helper to check if player has Turkish language
    public static boolean isTurkish(Player player) {
        // Only a server player exposes the language its client reported. Any other player, or any
        // exception while reading it, returns false and gets English.
        if (player instanceof ServerPlayer sp) {
            try {
                // Any code beginning with "tr" counts, for example tr_tr.
                return sp.clientInformation().language().toLowerCase().startsWith("tr");
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // World changes, teleports and messages happen only on the server. The client just returns
        // the sided result below.
        if (!level.isClientSide() && level instanceof ServerLevel sl) {
            // Checked once and used for whichever message the chosen path prints.
            boolean tr = isTurkish(player);

            // Oyuncu dış dünyadaysa (Y < 220) -> Ruh ve Zaman Odasına gir
            // Oyuncu odadaysa (Y >= 220) -> Dışarıya (vadiye) çık
            if (player.getY() < 220.0) {
                // Odaya Işınla (Ruh ve Zaman Odası boyutu simülasyonu)
                BlockPos chamberCenter = new BlockPos(pos.getX(), 240, pos.getZ());

                // Odayı yeniden inşa et
                buildTimeChamberQuarters(sl, chamberCenter);

                // Işınlan
                player.teleportTo(chamberCenter.getX() + 0.5, chamberCenter.getY() + 1.0, chamberCenter.getZ() + 3.5);

                // Ses ve parçacık efektleri
                sl.playSound(null, chamberCenter, SoundEvents.BEACON_ACTIVATE, SoundSource.BLOCKS, 2.0f, 1.4f);
                sl.playSound(null, chamberCenter, SoundEvents.CHORUS_FRUIT_TELEPORT, SoundSource.PLAYERS, 1.8f, 1.2f);
                // Centred where the player lands: half a block into the column, three and a half
                // blocks deep into the room, with feet one block above the floor at Y 240.
                sl.sendParticles(ParticleTypes.FLASH, chamberCenter.getX() + 0.5, chamberCenter.getY() + 1.5, chamberCenter.getZ() + 3.5, 8, 0.5, 0.5, 0.5, 0.0);

                // Both messages go to chat (false), not the action bar.
                if (tr) {
                    player.displayClientMessage(Component.literal("§e§l[RUH VE ZAMAN ODASI] §fSonsuz beyaz boyuta ve yaşam alanına girdin! Dışarıdaki 1 gün burada 1 yıldır... §a(Eğitim Çarpanı: 50x)"), false);
                } else {
                    player.displayClientMessage(Component.literal("§e§l[HYPERBOLIC TIME CHAMBER] §fEntered the endless white dimension! 1 day outside is 1 year here... §a(Training Multiplier: 50x)"), false);
                }
            } else {
                // Odadan Dışarı Çık
                BlockPos chamberCenter = new BlockPos(pos.getX(), 240, pos.getZ());

                // 1. Odanın bulunduğu alandaki tüm blokları temizle
                cleanUpTimeChamber(sl, chamberCenter);

                // 2. Oyuncuyu Y=198 seviyesine ışınla
                double exitX = pos.getX() + 0.5;
                // The exit height is fixed at 198 regardless of the terrain there, and the exit
                // lies two blocks along +Z from the door.
                double exitY = 198.0;
                double exitZ = pos.getZ() + 2.0;
                // The door being used is inside the box just cleared, so it has already become air
                // by this point.
                player.teleportTo(exitX, exitY, exitZ);

                // Rounds the exit point down to the block that holds it, for the sound position.
                BlockPos exitPos = BlockPos.containing(exitX, exitY, exitZ);
                sl.playSound(null, exitPos, SoundEvents.CHORUS_FRUIT_TELEPORT, SoundSource.PLAYERS, 1.8f, 1.0f);
                sl.sendParticles(ParticleTypes.FLASH, exitX, exitY + 1.0, exitZ, 5, 0.3, 0.3, 0.3, 0.0);

                if (tr) {
                    player.displayClientMessage(Component.literal("§a§l[KAMİ'NİN SARAYI] §fRuh ve Zaman Odası'ndan geri döndün. Gökyüzündeki boyut platformu temizlendi."), false);
                } else {
                    player.displayClientMessage(Component.literal("§a§l[KAMI'S LOOKOUT] §fReturned from the Hyperbolic Time Chamber. Dimension platform safely cleared."), false);
                }
            }
        }
        // Success on both sides consumes the use, even on the client where nothing else happens.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    // Ruh ve Zaman Odası yapısını inşa et
    private void buildTimeChamberQuarters(ServerLevel level, BlockPos center) {
        // Avlu zeminini döşe ve üstündeki alanı boşalt
        int courtyardRadius = 14;
        // Lays a 29×29 smooth quartz floor (radius 14) at the centre's Y and sets the seven blocks
        // above each floor cell to air for headroom.
        for (int x = -courtyardRadius; x <= courtyardRadius; x++) {
            for (int z = -courtyardRadius; z <= courtyardRadius; z++) {
                BlockPos p = center.offset(x, 0, z);
                level.setBlockAndUpdate(p, Blocks.SMOOTH_QUARTZ.defaultBlockState());
                for (int y = 1; y <= 7; y++) {
                    level.setBlockAndUpdate(p.above(y), Blocks.AIR.defaultBlockState());
                }
            }
        }

        // 1-İnşa: Oda duvarları ve tavanı
        int radius = 4;
        // The room spans x −4..4 and z 0..7 in front of the door. Its walls are the sides at |x| =
        // 4, the back at z = 7, and the front at z = 0 except a three-wide gap where |x| ≤ 1.
        // Every other cell from y 1 to 4 is set to air.
        for (int x = -radius; x <= radius; x++) {
            for (int z = 0; z <= radius + 3; z++) {
                boolean isBorder = Math.abs(x) == radius || z == radius + 3 || (z == 0 && Math.abs(x) > 1);

                // Duvarları yükselt
                for (int y = 1; y <= 4; y++) {
                    BlockPos p = center.offset(x, y, z);
                    if (isBorder) {
                        level.setBlockAndUpdate(p, Blocks.SMOOTH_QUARTZ.defaultBlockState());
                    } else {
                        level.setBlockAndUpdate(p, Blocks.AIR.defaultBlockState());
                    }
                }

                // Tavan döşe (kuvars yarım bloklarla)
                BlockPos roof = center.offset(x, 5, z);
                // Roof slabs at y 5 cover only the interior (x −3..3, z 1..6), so the wall tops
                // stay bare.
                if (Math.abs(x) <= radius - 1 && z >= 1 && z <= radius + 2) {
                    level.setBlockAndUpdate(roof, Blocks.SMOOTH_QUARTZ_SLAB.defaultBlockState());
                }
            }
        }

        // Kapının altındaki altın blok
        level.setBlockAndUpdate(center, Blocks.GOLD_BLOCK.defaultBlockState());

        // Geri dönüş kapısı
        level.setBlockAndUpdate(center.above(), ModBlocks.TIME_CHAMBER_DOOR.get().defaultBlockState());
        // Together with the gold below, the door stands between gold blocks above and below.
        level.setBlockAndUpdate(center.above(2), Blocks.GOLD_BLOCK.defaultBlockState());

        // Estetik Detaylar
        level.setBlockAndUpdate(center.above().offset(-1, 0, 0), Blocks.GOLD_BLOCK.defaultBlockState());
        // These fill the x ±1 cells of the front gap at y 1, leaving only the door cell open at
        // that height.
        level.setBlockAndUpdate(center.above().offset(1, 0, 0), Blocks.GOLD_BLOCK.defaultBlockState());

        // Kenarlara antreman altın sütunları yerleştir
        for (int side : new int[]{-2, 2}) {
            // One pillar at x −2 and one at x 2, each one block inside the front wall: gold, then
            // yellow glass, then gold, from y 1 to 3.
            BlockPos pillarBase = center.offset(side, 1, 1);
            level.setBlockAndUpdate(pillarBase, Blocks.GOLD_BLOCK.defaultBlockState());
            level.setBlockAndUpdate(pillarBase.above(), Blocks.YELLOW_STAINED_GLASS.defaultBlockState());
            level.setBlockAndUpdate(pillarBase.above(2), Blocks.GOLD_BLOCK.defaultBlockState());
        }

        // 2-Döşe: Yataklar, çit ve sandık
        // Yataklar (ayak ucu batı duvarında, baş kısmı doğuda)
        BlockState bed = Blocks.WHITE_BED.defaultBlockState().setValue(BedBlock.FACING, Direction.EAST);
        // Each bed takes two blocks: the default state is the foot half, placed at x −3, and the
        // head half goes one block east at x −2, matching the east FACING. The two beds sit at z 5
        // and z 6.
        level.setBlockAndUpdate(center.offset(-3, 1, 5), bed);
        level.setBlockAndUpdate(center.offset(-2, 1, 5), bed.setValue(BedBlock.PART, BedPart.HEAD));
        level.setBlockAndUpdate(center.offset(-3, 1, 6), bed);
        level.setBlockAndUpdate(center.offset(-2, 1, 6), bed.setValue(BedBlock.PART, BedPart.HEAD));

        // Çit ve tahta
        level.setBlockAndUpdate(center.offset(2, 1, 4), Blocks.OAK_FENCE.defaultBlockState());
        // One plank block between two fences along z 4..6 at x 2.
        level.setBlockAndUpdate(center.offset(2, 1, 5), Blocks.OAK_PLANKS.defaultBlockState());
        level.setBlockAndUpdate(center.offset(2, 1, 6), Blocks.OAK_FENCE.defaultBlockState());

        // Sandığa Senzu ve yiyecek koy
        BlockPos chestPos = center.offset(-3, 1, 3);
        // The chest's block entity exists only after the block is placed, so filling must come
        // after this call. If no chest entity is found, the instanceof check skips filling.
        level.setBlockAndUpdate(chestPos, Blocks.CHEST.defaultBlockState());
        if (level.getBlockEntity(chestPos) instanceof net.minecraft.world.level.block.entity.ChestBlockEntity chest) {
            chest.setItem(0, new net.minecraft.world.item.ItemStack(com.torrilin.item.ModItems.SENZU_BEAN.get(), 16));
            chest.setItem(1, new net.minecraft.world.item.ItemStack(Items.COOKED_BEEF, 32));
            chest.setItem(2, new net.minecraft.world.item.ItemStack(Items.GOLDEN_CARROT, 32));
        }

        // Işıklandırma
        level.setBlockAndUpdate(center.offset(0, 4, 4), Blocks.OCHRE_FROGLIGHT.defaultBlockState());
    }

    /**
     * Covers x and z −15..15 and y 0..10 from the centre. That is one block wider than the
     * radius-14 courtyard and takes in its floor, the seven-block headroom, the roof at 5 and
     * everything built inside. Every block in that box becomes air, including anything else placed
     * there.
     */
    private void cleanUpTimeChamber(ServerLevel level, BlockPos center) {
        int radius = 15; // Avlu ve odanın kapladığı alanın tamamını kapsar
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                for (int y = 0; y <= 10; y++) {
                    BlockPos p = center.offset(x, y, z);
                    // Alandaki tüm blokları havaya çevir
                    level.setBlockAndUpdate(p, Blocks.AIR.defaultBlockState());
                }
            }
        }
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Portal parçacık efektleri
        double dx = pos.getX() + 0.5;
        // Each call on the client adds one portal particle within ±0.4 of a point 0.8 above the
        // block's base, drifting slowly upward.
        double dy = pos.getY() + 0.8;
        double dz = pos.getZ() + 0.5;

        level.addParticle(ParticleTypes.PORTAL,
                dx + (random.nextDouble() - 0.5) * 0.8,
                dy + (random.nextDouble() - 0.5) * 0.8,
                dz + (random.nextDouble() - 0.5) * 0.8,
                0.0, 0.05, 0.0);
    }
}
