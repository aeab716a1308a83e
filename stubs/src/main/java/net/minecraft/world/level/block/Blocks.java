// Stand-in for net.minecraft.world.level.block.Blocks (Minecraft): the vanilla blocks the mod builds with (a chest keeps a ChestBlockEntity).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of().air()));
    /**
     * A plain block with a chest block entity here; Minecraft's chest is a ChestBlock with facing,
     * chest-type and waterlogged states.
     */
    public static final Block CHEST = register("chest", new Block(BlockBehaviour.Properties.of()) {
        @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new ChestBlockEntity(pos, state); }
    });
    public static final Block BLUE_CONCRETE = register("blue_concrete", new Block(BlockBehaviour.Properties.of()));
    public static final Block BOOKSHELF = register("bookshelf", new Block(BlockBehaviour.Properties.of()));
    public static final Block CRAFTING_TABLE = register("crafting_table", new Block(BlockBehaviour.Properties.of()));
    public static final Block CUT_RED_SANDSTONE = register("cut_red_sandstone", new Block(BlockBehaviour.Properties.of()));
    /**
     * A plain block without states, unlike Minecraft's slab, which has a type (bottom, top or
     * double) and a waterlogged state.
     */
    public static final Block CUT_SANDSTONE_SLAB = register("cut_sandstone_slab", new Block(BlockBehaviour.Properties.of()));
    public static final Block DIRT = register("dirt", new Block(BlockBehaviour.Properties.of()));
    /**
     * Minecraft's furnace has facing and lit states; this one has none.
     */
    public static final Block FURNACE = register("furnace", new Block(BlockBehaviour.Properties.of()));
    public static final Block GLASS = register("glass", new Block(BlockBehaviour.Properties.of()));
    public static final Block GOLD_BLOCK = register("gold_block", new Block(BlockBehaviour.Properties.of()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(BlockBehaviour.Properties.of()));
    public static final Block IRON_DOOR = register("iron_door", new DoorBlock(BlockBehaviour.Properties.of()));
    public static final Block JUNGLE_LEAVES = register("jungle_leaves", new Block(BlockBehaviour.Properties.of()));
    public static final Block JUNGLE_WOOD = register("jungle_wood", new Block(BlockBehaviour.Properties.of()));
    public static final Block LANTERN = register("lantern", new Block(BlockBehaviour.Properties.of()));
    public static final Block LIGHTNING_ROD = register("lightning_rod", new Block(BlockBehaviour.Properties.of()));
    public static final Block OAK_FENCE = register("oak_fence", new Block(BlockBehaviour.Properties.of()));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(BlockBehaviour.Properties.of()));
    public static final Block OCHRE_FROGLIGHT = register("ochre_froglight", new Block(BlockBehaviour.Properties.of()));
    public static final Block PINK_CONCRETE = register("pink_concrete", new Block(BlockBehaviour.Properties.of()));
    public static final Block POLISHED_ANDESITE = register("polished_andesite", new Block(BlockBehaviour.Properties.of()));
    public static final Block POLISHED_DEEPSLATE = register("polished_deepslate", new Block(BlockBehaviour.Properties.of()));
    /**
     * No axis state here, unlike Minecraft's rotated pillar block.
     */
    public static final Block QUARTZ_PILLAR = register("quartz_pillar", new Block(BlockBehaviour.Properties.of()));
    public static final Block RED_BED = register("red_bed", new BedBlock(BlockBehaviour.Properties.of()));
    public static final Block RED_CARPET = register("red_carpet", new Block(BlockBehaviour.Properties.of()));
    public static final Block RED_NETHER_BRICKS = register("red_nether_bricks", new Block(BlockBehaviour.Properties.of()));
    public static final Block RED_TERRACOTTA = register("red_terracotta", new Block(BlockBehaviour.Properties.of()));
    public static final Block SAND = register("sand", new Block(BlockBehaviour.Properties.of()));
    public static final Block SANDSTONE = register("sandstone", new Block(BlockBehaviour.Properties.of()));
    public static final Block SEA_LANTERN = register("sea_lantern", new Block(BlockBehaviour.Properties.of()));
    public static final Block SMOOTH_QUARTZ = register("smooth_quartz", new Block(BlockBehaviour.Properties.of()));
    public static final Block SMOOTH_QUARTZ_SLAB = register("smooth_quartz_slab", new Block(BlockBehaviour.Properties.of()));
    /**
     * Minecraft's stairs have facing, half, shape and waterlogged states; this one has none.
     */
    public static final Block SMOOTH_QUARTZ_STAIRS = register("smooth_quartz_stairs", new Block(BlockBehaviour.Properties.of()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of()));
    public static final Block WHITE_BED = register("white_bed", new BedBlock(BlockBehaviour.Properties.of()));
    public static final Block YELLOW_CARPET = register("yellow_carpet", new Block(BlockBehaviour.Properties.of()));
    public static final Block YELLOW_STAINED_GLASS = register("yellow_stained_glass", new Block(BlockBehaviour.Properties.of()));

    private static Block register(String name, Block block) { return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block); }
}
