/*
 * A single test loads the mod through ModLoader for the client side and checks that each deferred
 * registry's entries are the same objects found in the game's built-in registries. It also checks
 * default attributes for the living mob types and a registration for each network payload type. A
 * server is constructed first and discarded; the load relies on that construction having run.
 */
package com.torrilin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.torrilin.attachment.ModAttachments;
import com.torrilin.block.ModBlocks;
import com.torrilin.entity.ModEntities;
import com.torrilin.item.ModItems;
import com.torrilin.network.packet.*;
import com.torrilin.sound.ModSounds;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.BlockItem;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

class ModLoadTest {
    @Test
    void modLoadsFromItsTomlAndRegistersEverything() {
        new IntegratedServer("Goku");
        List<ModContainer> mods = ModLoader.load(Dist.CLIENT);
        // Exactly one mod container must load, and its instance must be the mod's main class.
        assertEquals(1, mods.size());
        assertInstanceOf(DragonBallMod.class, mods.get(0).getInstance());

        assertEquals(17, ModItems.ITEMS.getEntries().size());
        // assertSame checks identity, so a second instance registered under the same id would
        // fail.
        ModItems.ITEMS.getEntries().forEach(h -> assertSame(h.get(), BuiltInRegistries.ITEM.get(h.getId())));
        assertEquals(3, ModBlocks.BLOCKS.getEntries().size());
        ModBlocks.BLOCKS.getEntries().forEach(h -> {
            assertSame(h.get(), BuiltInRegistries.BLOCK.get(h.getId()));
            // Each block must also have an item under the same id whose block is that block; the
            // cast throws if that item is not a BlockItem.
            assertSame(h.get(), ((BlockItem) BuiltInRegistries.ITEM.get(h.getId())).getBlock());
        });
        assertEquals(10, ModEntities.ENTITY_TYPES.getEntries().size());
        ModEntities.ENTITY_TYPES.getEntries().forEach(h -> assertSame(h.get(), BuiltInRegistries.ENTITY_TYPE.get(h.getId())));
        // The sound's id is looked up in the dragonball namespace.
        assertSame(ModSounds.KI_CHARGE.get(), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.fromNamespaceAndPath("dragonball", "ki_charge")));
        assertNotNull(ModSounds.TRANSFORM_SSJ.get());
        assertNotNull(ModSounds.KAMEHAMEHA_FIRE.get());
        assertSame(ModAttachments.KI_DATA.get(), NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.fromNamespaceAndPath("dragonball", "ki_data")));
        assertSame(ModItems.DRAGON_BALL_TAB.get(), BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath("dragonball", "dragonball_tab")));

        // Only these five living types are checked for default attributes; the other registered
        // entity types are not.
        for (var type : List.of(ModEntities.SAIBAMAN, ModEntities.RADITZ, ModEntities.FRIEZA, ModEntities.KAMI, ModEntities.MASTER_ROSHI)) {
            assertTrue(DefaultAttributes.hasSupplier(type.get()));
        }
        List<CustomPacketPayload.Type<?>> payloads = List.of(KiChargePayload.TYPE, FlightTogglePayload.TYPE, TransformPayload.TYPE,
                KamehamehaFirePayload.TYPE, KiBlastFirePayload.TYPE, SpiritBombFirePayload.TYPE, MeditationTogglePayload.TYPE,
                FlightCrashPayload.TYPE, InstantTransmissionPayload.TYPE, DragonRushComboPayload.TYPE, SyncKiPayload.TYPE,
                SyncTrackingPlayerKiPayload.TYPE);
        // Each of the twelve payload types must have a registration under its id, and the id
        // string is the failure message.
        payloads.forEach(t -> assertNotNull(PayloadRegistrar.registration(t.id()), t.id().toString()));
    }
}
