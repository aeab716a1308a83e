/*
 * Builds a tropical island scene around the block above the clicked block when the item is used on
 * a block on the server. It lays a sand disc of radius 12 over two sandstone layers and clears the
 * space above. On top go a 9x9 pink house with a plank floor, door gap and windows, a stepped red
 * nether brick roof, a fenced front porch, furniture, and a leaning jungle-wood palm with a leaf
 * crown. Effects, consuming one capsule for non-creative players, and a chat message come last.
 * The order matters because each stage overwrites blocks set by the one before.
 */
package com.torrilin.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;

public class KameHouseCapsuleItem extends Item {

    public KameHouseCapsuleItem() {
        super(new Item.Properties().stacksTo(16).fireResistant());
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos clicked = context.getClickedPos();
        // center is the house floor level; the island surface is one block below it.
        BlockPos center = clicked.above();

        if (!level.isClientSide() && level instanceof ServerLevel sLevel) {
            // 1. Geniş Kum Adası (Zemin)
            int islandRadius = 12;
            for (int x = -islandRadius; x <= islandRadius; x++) {
                for (int z = -islandRadius; z <= islandRadius; z++) {
                    // A strict radius with no slack: (12,0) is inside, while (9,8) at 12.04 is
                    // not.
                    double dist = Math.sqrt(x * x + z * z);
                    if (dist <= islandRadius) {
                        BlockPos groundPos = center.offset(x, -1, z);
                        sLevel.setBlockAndUpdate(groundPos, Blocks.SAND.defaultBlockState());
                        // Two sandstone layers go under the sand at y -2 and -3.
                        sLevel.setBlockAndUpdate(groundPos.below(), Blocks.SANDSTONE.defaultBlockState());
                        sLevel.setBlockAndUpdate(groundPos.below(2), Blocks.SANDSTONE.defaultBlockState());

                        // Yukarıyı boşalt (Ada üzeri hacim açma)
                        for (int y = 0; y <= 10; y++) {
                            sLevel.setBlockAndUpdate(center.offset(x, y, z), Blocks.AIR.defaultBlockState());
                        }
                    }
                }
            }

            // 2. Kame House Kulübesi
            int hx = 4;
            int hz = 4;
            for (int x = -hx; x <= hx; x++) {
                for (int z = -hz; z <= hz; z++) {
                    // Taban Ahşapları
                    BlockPos floorPos = center.offset(x, 0, z);
                    sLevel.setBlockAndUpdate(floorPos, Blocks.OAK_PLANKS.defaultBlockState());

                    // Duvarlar
                    boolean isWall = Math.abs(x) == hx || Math.abs(z) == hz;
                    for (int y = 1; y <= 5; y++) {
                        BlockPos wallPos = center.offset(x, y, z);
                        if (isWall) {
                            // Ön tarafta kapı açıklığı, yan duvarların ortasında cam pencere
                            if (z == hz && Math.abs(x) <= 1 && y <= 2) {
                                sLevel.setBlockAndUpdate(wallPos, Blocks.AIR.defaultBlockState());
                            } else if ((x == -hx || x == hx) && z == 0 && y == 2) {
                                sLevel.setBlockAndUpdate(wallPos, Blocks.GLASS.defaultBlockState());
                            } else {
                                sLevel.setBlockAndUpdate(wallPos, Blocks.PINK_CONCRETE.defaultBlockState()); // Kame House Pembesi
                            }
                        }
                    }
                }
            }

            // Kademeli piramit çatı
            for (int r = 0; r <= 3; r++) {
                int rx = hx + 1 - r;
                int rz = hz + 1 - r;
                int ry = 6 + r;
                for (int x = -rx; x <= rx; x++) {
                    for (int z = -rz; z <= rz; z++) {
                        if (Math.abs(x) == rx || Math.abs(z) == rz || r == 3) {
                            sLevel.setBlockAndUpdate(center.offset(x, ry, z), Blocks.RED_NETHER_BRICKS.defaultBlockState());
                        }
                    }
                }
            }

            // Ön veranda ve çitleri
            for (int x = -hx - 1; x <= hx + 1; x++) {
                sLevel.setBlockAndUpdate(center.offset(x, 0, hz + 1), Blocks.OAK_PLANKS.defaultBlockState());
                if (Math.abs(x) > 1) {
                    sLevel.setBlockAndUpdate(center.offset(x, 1, hz + 1), Blocks.OAK_FENCE.defaultBlockState());
                }
            }

            // İçerisine ev eşyalarını koy
            BlockState bed = Blocks.RED_BED.defaultBlockState().setValue(BedBlock.FACING, Direction.SOUTH);
            sLevel.setBlockAndUpdate(center.offset(-3, 1, -3), bed);
            sLevel.setBlockAndUpdate(center.offset(-3, 1, -2), bed.setValue(BedBlock.PART, BedPart.HEAD));
            sLevel.setBlockAndUpdate(center.offset(3, 1, -3), Blocks.CRAFTING_TABLE.defaultBlockState());
            sLevel.setBlockAndUpdate(center.offset(3, 1, -2), Blocks.FURNACE.defaultBlockState());
            sLevel.setBlockAndUpdate(center.offset(-3, 1, 0), Blocks.BOOKSHELF.defaultBlockState());
            sLevel.setBlockAndUpdate(center.offset(0, 4, 0), Blocks.LANTERN.defaultBlockState());

            // 3. Ada Palmiyesi
            BlockPos palmBase = center.offset(8, 0, 4);
            sLevel.setBlockAndUpdate(palmBase, Blocks.JUNGLE_WOOD.defaultBlockState());
            sLevel.setBlockAndUpdate(palmBase.above(), Blocks.JUNGLE_WOOD.defaultBlockState());
            sLevel.setBlockAndUpdate(palmBase.above(2), Blocks.JUNGLE_WOOD.defaultBlockState());
            // The trunk steps one block toward -x at y 3-4 and two blocks at y 5, which makes it
            // lean toward the house.
            sLevel.setBlockAndUpdate(palmBase.above(3).offset(-1, 0, 0), Blocks.JUNGLE_WOOD.defaultBlockState());
            sLevel.setBlockAndUpdate(palmBase.above(4).offset(-1, 0, 0), Blocks.JUNGLE_WOOD.defaultBlockState());
            sLevel.setBlockAndUpdate(palmBase.above(5).offset(-2, 0, 0), Blocks.JUNGLE_WOOD.defaultBlockState());
            
            // Palmiye yaprakları
            BlockPos crown = palmBase.above(5).offset(-2, 0, 0);
            sLevel.setBlockAndUpdate(crown.above(), Blocks.JUNGLE_LEAVES.defaultBlockState());
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    // Skipping the centre keeps the top trunk block, so the 5x5 layer gets 24
                    // leaves.
                    if (dx == 0 && dz == 0) continue; // Tepedeki gövde bloğu kalır
                    sLevel.setBlockAndUpdate(crown.offset(dx, 0, dz), Blocks.JUNGLE_LEAVES.defaultBlockState());
                }
            }

            sLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.EXPLOSION_EMITTER, 
                center.getX() + 0.5, center.getY() + 1, center.getZ() + 0.5, 
                3, 1.0, 1.0, 1.0, 0.0);
            sLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.CAMPFIRE_COSY_SMOKE, 
                center.getX() + 0.5, center.getY() + 2, center.getZ() + 0.5, 
                60, 3.0, 2.0, 3.0, 0.1);
            sLevel.playSound(null, center, net.minecraft.sounds.SoundEvents.FIREWORK_ROCKET_BLAST, net.minecraft.sounds.SoundSource.PLAYERS, 2.5f, 0.8f);

            // With no player (a null context player), nothing is consumed and no message is sent.
            if (context.getPlayer() != null && !context.getPlayer().isCreative()) {
                context.getItemInHand().shrink(1);
            }

            if (context.getPlayer() != null) {
                context.getPlayer().displayClientMessage(
                    Component.literal("§d§l[HOI-POI KAPSÜL] §eKame House §fbaşarıyla kuruldu! Usta Roshi'nin tropik evi kullanıma hazır."),
                    false
                );
            }

            // The server path returns here directly; the return below is reached only when the
            // server branch is not taken.
            return InteractionResult.SUCCESS;
        }

        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal("§d🏝️ Kame House Kapsülü (Hoi-Poi)"));
        tooltip.add(Component.literal("§7Sağ tıklandığında Usta Roshi'nin ikonik pembe tropikal adasını ve evini kurar!").withStyle(ChatFormatting.ITALIC));
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
