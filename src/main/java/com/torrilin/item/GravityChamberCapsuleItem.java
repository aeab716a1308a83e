/*
 * Builds a round training room, centred one block above the clicked block, when the item is used
 * on a block on the server. The room has a polished deepslate floor disc, a cleared interior, a
 * quartz wall ring with a blue concrete band, a quartz roof with a ring of sea lanterns, an iron
 * door on the +z side, and a gravity console in the middle. After building, it takes one capsule
 * from non-creative players and posts a chat message. The steps run in a fixed order because later
 * placements overwrite blocks set by earlier ones.
 */
package com.torrilin.item;

import com.torrilin.block.ModBlocks;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

/**
 * Yerçekimi Antrenman Odası Kapsülü.
 * Sağ tıklandığı yere, ortasında Yerçekimi Konsolu bulunan yuvarlak bir oda kurar.
 */
public class GravityChamberCapsuleItem extends Item {

    public GravityChamberCapsuleItem() {
        super(new Item.Properties().stacksTo(16).fireResistant());
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos clicked = context.getClickedPos();
        // The floor layer sits at center; every other block is placed by offset from it.
        BlockPos center = clicked.above();
        Player player = context.getPlayer();
        ItemStack stack = context.getItemInHand();

        if (!level.isClientSide() && level instanceof ServerLevel sLevel) {
            // The loops below cover an 11x11 square from -5 to 5 on both axes.
            int radius = 5;

            // Kapsül açılma partikülleri ve sesleri
            sLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.CAMPFIRE_COSY_SMOKE, 
                center.getX() + 0.5, center.getY() + 1, center.getZ() + 0.5, 
                45, 1.5, 0.8, 1.5, 0.1);
            sLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.FLASH, 
                center.getX() + 0.5, center.getY() + 2, center.getZ() + 0.5, 
                5, 0.5, 0.5, 0.5, 0.0);
            sLevel.playSound(null, center, net.minecraft.sounds.SoundEvents.FIREWORK_ROCKET_LAUNCH, net.minecraft.sounds.SoundSource.PLAYERS, 1.5f, 1.2f);
            sLevel.playSound(null, center, net.minecraft.sounds.SoundEvents.ANVIL_LAND, net.minecraft.sounds.SoundSource.BLOCKS, 1.4f, 0.8f);

            // 1. Taban (Cilalı Deepslate döşeme)
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    // A column is inside when its distance is at most 5.5. For example, (5,1)
                    // gives 5.10 and is built, while (4,4) gives 5.66 and is skipped.
                    double dist = Math.sqrt(x * x + z * z);
                    if (dist <= radius + 0.5) {
                        BlockPos floorPos = center.offset(x, 0, z);
                        sLevel.setBlockAndUpdate(floorPos, Blocks.POLISHED_DEEPSLATE.defaultBlockState());

                        // Temiz boşluk aç!
                        for (int y = 1; y <= 5; y++) {
                            // Air is set from y 1 to 5 first, so the walls and roof placed next in
                            // the same column overwrite it.
                            sLevel.setBlockAndUpdate(center.offset(x, y, z), Blocks.AIR.defaultBlockState());
                        }

                        // Çevre duvarları
                        if (dist >= radius - 0.9) {
                            for (int y = 1; y <= 4; y++) {
                                BlockPos wallPos = center.offset(x, y, z);
                                if (y == 2) {
                                    sLevel.setBlockAndUpdate(wallPos, Blocks.BLUE_CONCRETE.defaultBlockState());
                                } else {
                                    sLevel.setBlockAndUpdate(wallPos, Blocks.SMOOTH_QUARTZ.defaultBlockState());
                                }
                            }
                        }

                        // 2. Deniz Feneri ışıklı çatı
                        if (dist <= radius) {
                            BlockPos roofPos = center.offset(x, 5, z);
                            // This gives 12 lantern spots: (±2,0), (±2,±1), (0,±2) and (±1,±2).
                            // (2,2) is left out because its distance of 2.83 is more than 2.5.
                            if (dist <= 2.5 && (Math.abs(x) == 2 || Math.abs(z) == 2)) {
                                sLevel.setBlockAndUpdate(roofPos, Blocks.SEA_LANTERN.defaultBlockState());
                            } else {
                                sLevel.setBlockAndUpdate(roofPos, Blocks.SMOOTH_QUARTZ.defaultBlockState());
                            }
                        }
                    }
                }
            }

            // 3. Demir kapı
            sLevel.setBlockAndUpdate(center.offset(0, 1, 5), Blocks.AIR.defaultBlockState());
            sLevel.setBlockAndUpdate(center.offset(0, 2, 5), Blocks.AIR.defaultBlockState());
            sLevel.setBlockAndUpdate(center.offset(0, 1, 5), Blocks.IRON_DOOR.defaultBlockState());
            // The upper half is placed after the lower half; the default door state is the lower
            // half.
            sLevel.setBlockAndUpdate(center.offset(0, 2, 5), Blocks.IRON_DOOR.defaultBlockState().setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER));

            // 4. Oda Merkezine Yerçekimi Konsolunu Koy!
            sLevel.setBlockAndUpdate(center.above(), ModBlocks.GRAVITY_CONSOLE.get().defaultBlockState());

            // Kapsülü tüket!
            if (player != null && !player.isCreative()) {
                stack.shrink(1);
            }

            if (player != null) {
                // false sends the text to chat instead of the action bar.
                player.displayClientMessage(
                    Component.literal("§6§l[KAPSÜL ŞİRKETİ] §eYerçekimi Antrenman Odası başarıyla kuruldu! §7(İçerideki konsola sağ tıklayarak 10G-300G ayarla)"),
                    false
                );
            }
        }

        // Returned on both sides, so the server also gets its result here after building.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal("§6💊 Yerçekimi Odası Kapsülü (Capsule Corp)"));
        tooltip.add(Component.literal("§7Yere sağ tıklandığında anında 100x-300x yerçekimi odası inşa eder!").withStyle(ChatFormatting.ITALIC));
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
