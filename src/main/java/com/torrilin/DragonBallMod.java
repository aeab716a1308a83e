/*
 * Mod entry point, constructed by the loader with the mod event bus. It attaches each deferred
 * register in turn (attachments, sounds, blocks, block items, items, creative tabs and entity
 * types) to that bus, so their queued entries are created during registration. Apart from the
 * shared mod id and logger, it keeps no state.
 */
package com.torrilin;

import com.torrilin.attachment.ModAttachments;
import com.torrilin.block.ModBlocks;
import com.torrilin.entity.ModEntities;
import com.torrilin.item.ModItems;
import com.torrilin.sound.ModSounds;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(DragonBallMod.MODID)
public class DragonBallMod {
    /**
     * Namespace for the block and item registers. ModAttachments repeats the same string as a
     * literal, so the two must be changed together.
     */
    public static final String MODID = "dragonball";
    public static final Logger LOGGER = LogUtils.getLogger();

    public DragonBallMod(IEventBus modEventBus, ModContainer modContainer) {
        LOGGER.info("DragonBallCraft V3 (1.21.1 NeoForge) yukleniyor!");

        // 1. Veri Ekleri
        ModAttachments.ATTACHMENT_TYPES.register(modEventBus);

        // 2. Sesler
        ModSounds.SOUND_EVENTS.register(modEventBus);

        // 3. Bloklar
        ModBlocks.BLOCKS.register(modEventBus);
        // Block items are queued on a separate item register in ModBlocks.registerBlock. Without
        // this line they would never be registered.
        ModBlocks.BLOCK_ITEMS.register(modEventBus);

        // 4. Eşyalar
        ModItems.ITEMS.register(modEventBus);
        ModItems.CREATIVE_MODE_TABS.register(modEventBus);

        // 5. Varlıklar
        ModEntities.ENTITY_TYPES.register(modEventBus);

        LOGGER.info("DragonBallCraft V3 bilesenleri basariyla kaydedildi.");
    }
}
