/*
 * Tests the mod's interactive blocks and building capsules on an integrated server. Each test
 * places a block or holds an item, simulates a right-click through the player's game mode, then
 * checks block states, block entities, positions, spawned entities and the last chat line. The
 * helpers share one player and one overworld per test instance.
 */
package com.torrilin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.function.Supplier;

import com.torrilin.block.GravityConsoleBlock;
import com.torrilin.block.ModBlocks;
import com.torrilin.entity.FriezaEntity;
import com.torrilin.item.ModItems;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class BlocksAndCapsulesTest {
    final IntegratedServer g = new IntegratedServer("Goku");
    final ServerPlayer p = g.player;
    final ServerLevel lvl = g.overworld();

    /**
     * Simulates a right-click on the top face at the block's centre with whatever is in the main
     * hand, taking the normal block-use path.
     */
    void click(BlockPos pos) {
        p.gameMode.useItemOn(p, lvl, p.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(pos.getCenter(), Direction.UP, pos, false));
    }
    /**
     * Always places at y 64. setBlockAndUpdate notifies neighbours the way a normal placement
     * does.
     */
    BlockPos place(Supplier<Block> block, int x, int z) {
        BlockPos pos = new BlockPos(x, 64, z);
        lvl.setBlockAndUpdate(pos, block.get().defaultBlockState());
        return pos;
    }
    Block at(BlockPos pos) { return lvl.getBlockState(pos).getBlock(); }
    /**
     * Throws if no message has been received yet, so call it only after an action that sends one.
     */
    String last() { return p.receivedMessages.get(p.receivedMessages.size() - 1).getString(); }
    /**
     * Returns the same stack object now in hand, so later isEmpty or getCount checks see what a
     * use consumed.
     */
    ItemStack hold(Supplier<Item> item) {
        ItemStack s = new ItemStack(item.get());
        p.setItemInHand(InteractionHand.MAIN_HAND, s);
        return s;
    }

    @Test
    void gravityConsoleCyclesThroughItsFiveLevels() {
        BlockPos pos = place(ModBlocks.GRAVITY_CONSOLE, 2, 0);
        String[] said = {"10G Aktif", "50G Aktif", "100G VEGETA", "300G TANRISAL", "KAPATILDI"};
        for (int i = 1; i <= 5; i++) {
            click(pos);
            // Starting from level 0, five clicks should give 1, 2, 3, 4 and then wrap to 0, which
            // i % 5 matches. said[i - 1] is the message for each step.
            assertEquals(i % 5, lvl.getBlockState(pos).getValue(GravityConsoleBlock.GRAVITY_LEVEL));
            assertTrue(last().contains(said[i - 1]), last());
        }
    }

    @Test
    void timeChamberDoorEntersAndLeavesInTheClientsLanguage() {
        // Entering builds a chamber at y 240 over the door's X and Z: a gold floor, a return door
        // above it, and a chest three blocks toward -X and +Z holding 16 senzu beans. The player
        // is moved inside.
        click(place(ModBlocks.TIME_CHAMBER_DOOR, 0, 2));
        BlockPos c = new BlockPos(0, 240, 2);
        assertSame(Blocks.GOLD_BLOCK, at(c));
        assertSame(ModBlocks.TIME_CHAMBER_DOOR.get(), at(c.above()));
        ItemStack senzu = ((ChestBlockEntity) lvl.getBlockEntity(c.offset(-3, 1, 3))).getItem(0);
        assertEquals(16, senzu.getCount());
        assertSame(ModItems.SENZU_BEAN.get(), senzu.getItem());
        assertEquals(new Vec3(0.5, 241, 5.5), p.position());
        assertTrue(last().contains("[HYPERBOLIC TIME CHAMBER]"));

        // The client's language is switched to Turkish before leaving, and the exit message is
        // then checked for Turkish text.
        p.updateOptions(new ClientInformation("tr_tr"));
        click(c.above());
        // Leaving removes the chamber, including the chest's block entity, and puts the player at
        // y 198 rather than back at the door.
        assertTrue(lvl.isEmptyBlock(c) && lvl.isEmptyBlock(c.above()) && lvl.getBlockEntity(c.offset(-3, 1, 3)) == null);
        assertEquals(new Vec3(0.5, 198, 4), p.position());
        assertTrue(last().contains("Ruh ve Zaman Odası'ndan geri döndün"));
    }

    @Test
    void friezaAltarSummonsFrieza() {
        click(place(ModBlocks.FRIEZA_ALTAR, 0, 3));
        // Takes the first Frieza within 8 blocks of the player; it should stand centred on the
        // block above the altar.
        FriezaEntity frieza = lvl.getEntitiesOfClass(FriezaEntity.class, p.getBoundingBox().inflate(8)).get(0);
        assertEquals(new Vec3(0.5, 65, 3.5), frieza.position());
        assertTrue(last().contains("[FRIEZA ALTARI]"));
    }

    @Test
    void capsulesBuildTheirPlacesAndAreUsedUpOutsideCreative() {
        ItemStack cap = hold(ModItems.GRAVITY_CAPSULE);
        // Clicking the top of the block at y 63 builds from y 64. The assertions sample a few
        // blocks of each structure by offset and check that the capsule was used up.
        click(new BlockPos(0, 63, 0));
        BlockPos c = new BlockPos(0, 64, 0);
        assertSame(Blocks.POLISHED_DEEPSLATE, at(c));
        assertSame(ModBlocks.GRAVITY_CONSOLE.get(), at(c.above()));
        assertSame(Blocks.IRON_DOOR, at(c.offset(0, 1, 5)));
        assertSame(Blocks.BLUE_CONCRETE, at(c.offset(5, 2, 0)));
        assertTrue(cap.isEmpty());

        cap = hold(ModItems.KAME_HOUSE_CAPSULE);
        click(new BlockPos(100, 63, 0));
        c = new BlockPos(100, 64, 0);
        assertSame(Blocks.OAK_PLANKS, at(c));
        assertSame(Blocks.PINK_CONCRETE, at(c.offset(4, 1, -4)));
        assertSame(Blocks.GLASS, at(c.offset(4, 2, 0)));
        assertSame(Blocks.SAND, at(c.offset(10, -1, 0)));
        assertTrue(cap.isEmpty());

        // In creative mode the lookout capsule is used in the air (useItem, not useItemOn), builds
        // a platform, moves the player to it, and still leaves one capsule in the stack.
        p.setGameMode(GameType.CREATIVE);
        cap = hold(ModItems.LOOKOUT_CAPSULE);
        p.gameMode.useItem(p, lvl, cap, InteractionHand.MAIN_HAND);
        assertEquals(new Vec3(0.5, 198, -2.5), p.position());
        assertSame(ModBlocks.TIME_CHAMBER_DOOR.get(), at(new BlockPos(0, 198, -13)));
        assertSame(Blocks.GOLD_BLOCK, at(new BlockPos(0, 185, 0)));
        assertSame(Blocks.RED_TERRACOTTA, at(new BlockPos(6, 198, -10)));
        assertEquals(1, cap.getCount());
    }
}
