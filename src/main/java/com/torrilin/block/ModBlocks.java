/*
 * Holds a block register and a matching item register, and queues three blocks through
 * registerBlock, which pairs each block with a BlockItem of the same name. The entry point must
 * attach both registers to the mod bus. The console's light depends on its state: 12 when its
 * gravity level is above 0, and 4 when off.
 */
package com.torrilin.block;

import java.util.function.Supplier;

import com.torrilin.DragonBallMod;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(BuiltInRegistries.BLOCK, DragonBallMod.MODID);
    public static final DeferredRegister<Item> BLOCK_ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, DragonBallMod.MODID);

    // 1. Yerçekimi Ayarlama Konsolu
    public static final Supplier<Block> GRAVITY_CONSOLE = registerBlock(
            "gravity_console",
            () -> new GravityConsoleBlock(BlockBehaviour.Properties.of()
                    .strength(3.5f, 12.0f)
                    .sound(SoundType.NETHERITE_BLOCK)
                    .lightLevel(state -> state.getValue(GravityConsoleBlock.GRAVITY_LEVEL) > 0 ? 12 : 4)
            )
    );

    // 2. Ruh ve Zaman Odası Geçit Kapısı
    public static final Supplier<Block> TIME_CHAMBER_DOOR = registerBlock(
            "time_chamber_door",
            () -> new TimeChamberDoorBlock(BlockBehaviour.Properties.of()
                    .strength(5.0f, 20.0f)
                    .sound(SoundType.COPPER)
                    .lightLevel(state -> 14)
            )
    );

    // 3. Frieza Altarı
    public static final Supplier<Block> FRIEZA_ALTAR = registerBlock(
            "frieza_altar",
            () -> new FriezaAltarBlock(BlockBehaviour.Properties.of()
                    .strength(8.0f, 100.0f)
                    .sound(SoundType.NETHERITE_BLOCK)
                    .lightLevel(state -> 8)
                    .requiresCorrectToolForDrops()
            )
    );

    /**
     * Registers the block, then an item under the same name that wraps it.
     */
    private static <T extends Block> Supplier<T> registerBlock(String name, Supplier<T> blockSupplier) {
        Supplier<T> toReturn = BLOCKS.register(name, blockSupplier);
        // toReturn.get() runs only when the item supplier is invoked, so the block is looked up
        // during item registration rather than while this class loads.
        BLOCK_ITEMS.register(name, () -> new BlockItem(toReturn.get(), new Item.Properties()));
        // Only the block supplier is returned; callers have no handle to the item entry.
        return toReturn;
    }
}
