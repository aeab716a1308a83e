/*
 * Turns a capsule item into a builder that, on the server, creates a fixed sky structure centred
 * on the user's column at height 195 and then moves the user onto it. The use method writes each
 * block directly with setBlockAndUpdate, in a strict sequence. The sequence runs from the disc
 * floor and its underside to the column beneath, palms, arena, stairs and the walled building,
 * then its roof layers, lighting and door frame, with the mod door block last. Where two steps
 * share a cell the later one wins, so reordering changes the result. After building it plays
 * effects, consumes one item outside creative mode and posts a chat message.
 */
package com.torrilin.item;

import com.torrilin.block.ModBlocks;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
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
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class LookoutCapsuleItem extends Item {
    public LookoutCapsuleItem() {
        // Stacks hold at most 16, and fire resistance keeps the dropped item from burning in fire
        // or lava.
        super(new Item.Properties().stacksTo(16).fireResistant());
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // The held stack is fetched first so that the same object can be shrunk below and returned
        // on both sides.
        ItemStack stack = player.getItemInHand(hand);

        // All world edits run only on the logical server. On the client the method goes straight
        // to the return and just reports success. The pattern also binds the ServerLevel needed
        // for particles.
        if (!level.isClientSide() && level instanceof ServerLevel sl) {
            // Yükseklik: Kami'nin Sarayı gökyüzünde (Y=195)
            BlockPos skyCenter = new BlockPos(player.getBlockX(), 195, player.getBlockZ());

            // Only X and Z follow the player, while Y is fixed, so every use builds at the same
            // altitude over whatever stands there. The disc loop covers the 37 by 37 square from
            // -18 to 18 and keeps cells whose Euclidean distance is at most 18, roughly 1,000
            // columns.
            int radius = 18;

            // --- 1. KAMİ'NİN SARAYINI KUR ---
            
            // A. Ana Zemin
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    double dist = Math.sqrt(x * x + z * z);
                    if (dist <= radius) {
                        BlockPos floorPos = skyCenter.offset(x, 0, z);
                        
                        // Zeminin üstünü temizle
                        for (int y = 1; y <= 16; y++) {
                            // Clearing 16 blocks above each floor cell happens in this first pass,
                            // before any decoration, so later steps at heights 1 to 12 survive;
                            // moving a decoration ahead of this loop would wipe it to air.
                            sl.setBlockAndUpdate(floorPos.above(y), Blocks.AIR.defaultBlockState());
                        }

                        // Dış kenar (yarıçap 16.5 ve üzeri)
                        if (dist >= 16.5) {
                            // The outer band from 16.5 to 18 gets gold plus a slab one block up as
                            // a low rim. The slab is set after this column's clearing loop,
                            // otherwise it would be overwritten with air.
                            sl.setBlockAndUpdate(floorPos, Blocks.GOLD_BLOCK.defaultBlockState());
                            sl.setBlockAndUpdate(floorPos.above(), Blocks.CUT_SANDSTONE_SLAB.defaultBlockState());
                        } else if (Math.abs(dist - 11.0) < 0.8 || (x == 0 && Math.abs(z) < 16) || (z == 0 && Math.abs(x) < 16)) {
                            // Alanları ayıran altın çizgiler (halka ve eksenler)
                            sl.setBlockAndUpdate(floorPos, Blocks.GOLD_BLOCK.defaultBlockState());
                        } else if (dist <= 4.0) {
                            // Merkezde dama desenli ışık taşları
                            sl.setBlockAndUpdate(floorPos, ((x + z) % 2 == 0) ? Blocks.OCHRE_FROGLIGHT.defaultBlockState() : Blocks.SMOOTH_QUARTZ.defaultBlockState());
                        } else {
                            // Any cell not caught above is plain quartz. The tests run in order,
                            // so the gold ring (distance 10.2 to 11.8) and the two axis lines win
                            // over the centre pattern: cell (0, 3) is gold. Only off-axis cells
                            // within distance 4 alternate by the parity of x + z; a negative odd
                            // sum gives -1, which still fails the == 0 test, so the pattern stays
                            // consistent.
                            sl.setBlockAndUpdate(floorPos, Blocks.SMOOTH_QUARTZ.defaultBlockState());
                        }

                        // Alt kubbe (zeminden aşağı doğru uzanır)
                        int depth = (int) Math.round(9.0 * Math.sqrt(Math.max(0, 1.0 - (dist * dist) / (radius * radius))));
                        // The depth is round(9 * sqrt(1 - d²/r²)), giving a half-ellipsoid
                        // underside: 9 blocks at the centre, 8 at distance 9 (9 * 0.866 = 7.79)
                        // and 0 at the rim. Math.max keeps the square root argument from going
                        // below zero.
                        for (int d = 1; d <= depth; d++) {
                            sl.setBlockAndUpdate(floorPos.below(d), Blocks.SMOOTH_QUARTZ.defaultBlockState());
                        }
                    }
                }
            }

            // B. Gökyüzü sütunları
            for (int sy = 10; sy <= 24; sy++) {
                // Beneath the centre sits a plus-shaped column from 10 to 24 blocks down, a gold
                // core with four quartz neighbours. It starts at 10 because the underside is 9
                // deep at the centre, so the two meet without a gap.
                sl.setBlockAndUpdate(skyCenter.below(sy), Blocks.GOLD_BLOCK.defaultBlockState());
                sl.setBlockAndUpdate(skyCenter.offset(1, -sy, 0), Blocks.SMOOTH_QUARTZ.defaultBlockState());
                sl.setBlockAndUpdate(skyCenter.offset(-1, -sy, 0), Blocks.SMOOTH_QUARTZ.defaultBlockState());
                sl.setBlockAndUpdate(skyCenter.offset(0, -sy, 1), Blocks.SMOOTH_QUARTZ.defaultBlockState());
                sl.setBlockAndUpdate(skyCenter.offset(0, -sy, -1), Blocks.SMOOTH_QUARTZ.defaultBlockState());
            }

            // C. 6 Tropikal Palmiye Ağacı
            int[][] palmOffsets = {
                {-13, 5}, {13, 5}, {-13, -5}, {13, -5}, {-8, 12}, {8, 12}
            };

            // Every offset has a nonzero x, so each palm leans toward the x = 0 line. The base is
            // one block above the floor: the floor cell under it becomes dirt and the base becomes
            // grass.
            for (int[] p : palmOffsets) {
                BlockPos palmBase = skyCenter.offset(p[0], 1, p[1]);
                
                // Toprağı kur (Dirt ve Çim)
                sl.setBlockAndUpdate(palmBase.below(), Blocks.DIRT.defaultBlockState());
                sl.setBlockAndUpdate(palmBase, Blocks.GRASS_BLOCK.defaultBlockState());

                // Eğik bir palmiye ağacı dikiyoruz!
                int leanX = (p[0] > 0) ? -1 : 1; // İçeri doğru eğim
                
                // Gövde (Jungle Wood)
                sl.setBlockAndUpdate(palmBase.above(1), Blocks.JUNGLE_WOOD.defaultBlockState());
                // The trunk climbs straight for two blocks, shifts one block by leanX at heights 3
                // and 4, and two blocks at height 5. For the palm at x = 13, leanX is -1, so the
                // top trunk block sits at x = 11.
                sl.setBlockAndUpdate(palmBase.above(2), Blocks.JUNGLE_WOOD.defaultBlockState());
                sl.setBlockAndUpdate(palmBase.above(3).offset(leanX, 0, 0), Blocks.JUNGLE_WOOD.defaultBlockState());
                sl.setBlockAndUpdate(palmBase.above(4).offset(leanX, 0, 0), Blocks.JUNGLE_WOOD.defaultBlockState());
                sl.setBlockAndUpdate(palmBase.above(5).offset(leanX * 2, 0, 0), Blocks.JUNGLE_WOOD.defaultBlockState());

                // Yapraklar (Jungle Leaves)
                BlockPos crown = palmBase.above(5).offset(leanX * 2, 0, 0);
                sl.setBlockAndUpdate(crown.above(), Blocks.JUNGLE_LEAVES.defaultBlockState());
                for (int dx = -2; dx <= 2; dx++) {
                    for (int dz = -2; dz <= 2; dz++) {
                        // Within the 5 by 5 square, |dx| + |dz| <= 3 drops only the four corners
                        // and the centre is skipped. That leaves 20 leaves level with the top
                        // trunk block, plus the one set directly above it.
                        if (Math.abs(dx) + Math.abs(dz) <= 3 && (dx != 0 || dz != 0)) { // Tepedeki gövde bloğu kalır
                            sl.setBlockAndUpdate(crown.offset(dx, 0, dz), Blocks.JUNGLE_LEAVES.defaultBlockState());
                        }
                    }
                }
                // Four drooping tips hang one block below the crown, three blocks out along each
                // axis, just beyond the square.
                sl.setBlockAndUpdate(crown.offset(3, -1, 0), Blocks.JUNGLE_LEAVES.defaultBlockState());
                sl.setBlockAndUpdate(crown.offset(-3, -1, 0), Blocks.JUNGLE_LEAVES.defaultBlockState());
                sl.setBlockAndUpdate(crown.offset(0, -1, 3), Blocks.JUNGLE_LEAVES.defaultBlockState());
                sl.setBlockAndUpdate(crown.offset(0, -1, -3), Blocks.JUNGLE_LEAVES.defaultBlockState());
            }

            // D. Dövüş arenası (altın kenarlı)
            for (int rx = -4; rx <= 4; rx++) {
                // The arena is a 9 by 7 pad one block above the floor, covering x -4 to 4 and z 6
                // to 12, with its outermost cells in gold. The four quartz pillars set next stand
                // on its corners.
                for (int rz = 6; rz <= 12; rz++) {
                    BlockPos ringPos = skyCenter.offset(rx, 1, rz);
                    if (Math.abs(rx) == 4 || rz == 6 || rz == 12) {
                        sl.setBlockAndUpdate(ringPos, Blocks.GOLD_BLOCK.defaultBlockState());
                    } else {
                        sl.setBlockAndUpdate(ringPos, Blocks.POLISHED_ANDESITE.defaultBlockState());
                    }
                }
            }

            sl.setBlockAndUpdate(skyCenter.offset(-4, 2, 6), Blocks.QUARTZ_PILLAR.defaultBlockState());
            sl.setBlockAndUpdate(skyCenter.offset(4, 2, 6), Blocks.QUARTZ_PILLAR.defaultBlockState());
            sl.setBlockAndUpdate(skyCenter.offset(-4, 2, 12), Blocks.QUARTZ_PILLAR.defaultBlockState());
            sl.setBlockAndUpdate(skyCenter.offset(4, 2, 12), Blocks.QUARTZ_PILLAR.defaultBlockState());

            // Saraya çıkan merdiven basamakları
            for (int sx = -6; sx <= 6; sx++) {
                // Two steps across x -6 to 6 lead toward negative z. At z -4 there is a stair at
                // height 1, at z -5 a filler block at height 1 under a stair at height 2, and at z
                // -6 a solid block at height 2 that the platform also covers.
                sl.setBlockAndUpdate(skyCenter.offset(sx, 1, -4), Blocks.SMOOTH_QUARTZ_STAIRS.defaultBlockState());
                sl.setBlockAndUpdate(skyCenter.offset(sx, 1, -5), Blocks.SMOOTH_QUARTZ.defaultBlockState());
                sl.setBlockAndUpdate(skyCenter.offset(sx, 2, -5), Blocks.SMOOTH_QUARTZ_STAIRS.defaultBlockState());
                sl.setBlockAndUpdate(skyCenter.offset(sx, 2, -6), Blocks.SMOOTH_QUARTZ.defaultBlockState());
            }

            // Saray tabanı (2. kat zemini)
            for (int px = -7; px <= 7; px++) {
                for (int pz = -15; pz <= -6; pz++) {
                    // The building platform at height 2 spans 15 by 10 cells, x -7 to 7 and z -15
                    // to -6, one block wider than the walls on each side.
                    sl.setBlockAndUpdate(skyCenter.offset(px, 2, pz), Blocks.SMOOTH_QUARTZ.defaultBlockState());
                }
            }

            // Saray Duvarları (Red Terracotta)
            for (int px = -6; px <= 6; px++) {
                for (int pz = -14; pz <= -7; pz++) {
                    // Walls ring x -6 to 6 and z -14 to -7 at heights 3 to 6. The front row z = -7
                    // stays open where |x| <= 2, so (0, -7) is open and (3, -7) is wall. Every
                    // non-wall cell is set to air explicitly.
                    boolean isWall = (Math.abs(px) == 6) || (pz == -14) || (pz == -7 && Math.abs(px) > 2);
                    for (int y = 3; y <= 6; y++) {
                        BlockPos wallPos = skyCenter.offset(px, y, pz);
                        if (isWall) {
                            sl.setBlockAndUpdate(wallPos, Blocks.RED_TERRACOTTA.defaultBlockState());
                        } else {
                            sl.setBlockAndUpdate(wallPos, Blocks.AIR.defaultBlockState());
                        }
                    }
                }
            }

            // Ön cephe sütunları
            for (int colX : new int[]{-6, -2, 2, 6}) {
                for (int cy = 3; cy <= 6; cy++) {
                    // These columns replace the wall ends at x = ±6 and fill the open cells at x =
                    // ±2, which narrows the front doorway to x -1 to 1.
                    sl.setBlockAndUpdate(skyCenter.offset(colX, cy, -7), Blocks.QUARTZ_PILLAR.defaultBlockState()); // Kuvars sütunlar
                }
                sl.setBlockAndUpdate(skyCenter.offset(colX, 7, -7), Blocks.GOLD_BLOCK.defaultBlockState()); // Altın başlıklar
            }

            // Kırmızı Halı
            for (int cz = -4; cz >= -13; cz--) {
                // The runner spans z -4 to -13, three blocks wide. Rows -4 and -5 sit at height 2,
                // and in columns -1 to 1 row -5 replaces the upper stair blocks. Deeper rows lie
                // at height 3 on the platform; the cells at z -13 are later overwritten by the
                // door and its frame.
                sl.setBlockAndUpdate(skyCenter.offset(0, cz >= -5 ? 2 : 3, cz), Blocks.RED_CARPET.defaultBlockState());
                sl.setBlockAndUpdate(skyCenter.offset(-1, cz >= -5 ? 2 : 3, cz), Blocks.YELLOW_CARPET.defaultBlockState());
                sl.setBlockAndUpdate(skyCenter.offset(1, cz >= -5 ? 2 : 3, cz), Blocks.YELLOW_CARPET.defaultBlockState());
            }

            // Saray Çatısı (altın kenarlı)
            for (int rx = -8; rx <= 8; rx++) {
                for (int rz = -16; rz <= -5; rz++) {
                    BlockPos roofPos = skyCenter.offset(rx, 7, rz);
                    // The roof at height 7 covers x -8 to 8 and z -16 to -5 with a gold border. It
                    // runs after the front columns, and z -7 is an interior roof row, so their
                    // gold caps at height 7 become sandstone.
                    if (Math.abs(rx) == 8 || rz == -16 || rz == -5) {
                        sl.setBlockAndUpdate(roofPos, Blocks.GOLD_BLOCK.defaultBlockState());
                    } else {
                        sl.setBlockAndUpdate(roofPos, Blocks.CUT_RED_SANDSTONE.defaultBlockState());
                    }
                }
            }

            // Çatının ikinci katmanı
            for (int rx = -5; rx <= 5; rx++) {
                for (int rz = -14; rz <= -7; rz++) {
                    BlockPos innerRoofPos = skyCenter.offset(rx, 8, rz);
                    // Each roof layer steps inward: this one is 11 by 8 at height 8, the next is 7
                    // by 4 in gold at height 9. Above x 0, z -11 comes a single stack of gold, sea
                    // lantern and lightning rod.
                    sl.setBlockAndUpdate(innerRoofPos, Blocks.CUT_RED_SANDSTONE.defaultBlockState());
                }
            }

            // Çatı tepesi süslemesi
            for (int rx = -3; rx <= 3; rx++) {
                for (int rz = -12; rz <= -9; rz++) {
                    sl.setBlockAndUpdate(skyCenter.offset(rx, 9, rz), Blocks.GOLD_BLOCK.defaultBlockState());
                }
            }
            sl.setBlockAndUpdate(skyCenter.offset(0, 10, -11), Blocks.GOLD_BLOCK.defaultBlockState());
            sl.setBlockAndUpdate(skyCenter.offset(0, 11, -11), Blocks.SEA_LANTERN.defaultBlockState());
            sl.setBlockAndUpdate(skyCenter.offset(0, 12, -11), Blocks.LIGHTNING_ROD.defaultBlockState());

            // Saray içi aydınlatma (Fenerler Lantern)
            sl.setBlockAndUpdate(skyCenter.offset(-4, 5, -12), Blocks.LANTERN.defaultBlockState());
            // All four lanterns sit at height 5 in interior cells, which the wall loop left as
            // air.
            sl.setBlockAndUpdate(skyCenter.offset(4, 5, -12), Blocks.LANTERN.defaultBlockState());
            sl.setBlockAndUpdate(skyCenter.offset(-4, 5, -8), Blocks.LANTERN.defaultBlockState());
            sl.setBlockAndUpdate(skyCenter.offset(4, 5, -8), Blocks.LANTERN.defaultBlockState());

            // F. Altın Taç Kapı Çerçevesi ve Zaman Odası Kapısı
            BlockPos doorBase = skyCenter.offset(0, 3, -13);
            // The frame surrounds doorBase, one block in front of the back wall at z -14. It has
            // gold at x ±1 for three blocks, a gold lintel at height 2 and a froglight above that.
            sl.setBlockAndUpdate(doorBase.offset(-1, 0, 0), Blocks.GOLD_BLOCK.defaultBlockState());
            sl.setBlockAndUpdate(doorBase.offset(1, 0, 0), Blocks.GOLD_BLOCK.defaultBlockState());
            sl.setBlockAndUpdate(doorBase.offset(-1, 1, 0), Blocks.GOLD_BLOCK.defaultBlockState());
            sl.setBlockAndUpdate(doorBase.offset(1, 1, 0), Blocks.GOLD_BLOCK.defaultBlockState());
            sl.setBlockAndUpdate(doorBase.offset(-1, 2, 0), Blocks.GOLD_BLOCK.defaultBlockState());
            sl.setBlockAndUpdate(doorBase.offset(0, 2, 0), Blocks.GOLD_BLOCK.defaultBlockState());
            sl.setBlockAndUpdate(doorBase.offset(1, 2, 0), Blocks.GOLD_BLOCK.defaultBlockState());
            sl.setBlockAndUpdate(doorBase.offset(0, 3, 0), Blocks.OCHRE_FROGLIGHT.defaultBlockState()); // Yukarıda parlak fener

            // The door block goes in last so that no later step overwrites it, and it replaces the
            // red carpet set at this cell.
            sl.setBlockAndUpdate(doorBase, ModBlocks.TIME_CHAMBER_DOOR.get().defaultBlockState());

            // --- EFEKTLER & IŞINLANMA ---
            player.teleportTo(skyCenter.getX() + 0.5D, skyCenter.getY() + 3.0D, skyCenter.getZ() - 2.5D);

            // The user was just moved to the middle of block (x, z - 3) at height 3, between the
            // arena side and the first step row at z -4. Both particle bursts are centred one
            // block higher at that spot.
            sl.sendParticles(ParticleTypes.FLASH, skyCenter.getX() + 0.5D, skyCenter.getY() + 4.0D, skyCenter.getZ() - 2.5D, 20, 2.0, 2.0, 2.0, 0.0);
            sl.sendParticles(ParticleTypes.END_ROD, skyCenter.getX() + 0.5D, skyCenter.getY() + 4.0D, skyCenter.getZ() - 2.5D, 50, 3.0, 3.0, 3.0, 0.1);
            // Passing null as the player sends each sound to everyone nearby, the user included.
            sl.playSound(null, skyCenter, SoundEvents.BEACON_ACTIVATE, SoundSource.PLAYERS, 2.5f, 1.2f);
            sl.playSound(null, skyCenter, SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.WEATHER, 2.0f, 1.5f);
            sl.playSound(null, skyCenter, SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.PLAYERS, 1.5f, 1.0f);

            // Users in creative mode keep the capsule; otherwise one item is taken from the stack
            // fetched at the start.
            if (!player.isCreative()) {
                stack.shrink(1);
            }

            // The false argument sends the text to chat rather than the action bar.
            player.displayClientMessage(Component.literal(
                    "§e§l[KAMİ'NİN SARAYI] §fGöklerin en tepesindeki ilahi saraya ulaştın! " +
                    "§6Palmiyeler, dövüş arenası ve görkemli saray kuruldu. " +
                    "§aRuh ve Zaman Odası kapısından §fsonsuz beyaz antrenman boyutuna geçebilirsin."
            ), false);
        }

        // sidedSuccess gives SUCCESS on the client, which plays the arm swing, and CONSUME on the
        // server.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // Two fixed lines go ahead of whatever the base class appends.
        tooltip.add(Component.literal("§b🏛️ Kami'nin Sarayı & Zaman Odası Kapsülü"));
        tooltip.add(Component.literal("§7Sağ tıklandığında gökyüzünde devasa Kami'nin Sarayını ve Ruh ve Zaman Odası Kapısını kurar!").withStyle(ChatFormatting.ITALIC));
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
