/*
 * Registers client content on the mod event bus during startup: key mappings, three HUD layers
 * drawn above the rest, model layer definitions and renderers for the mod's entities. It also
 * gives every player skin renderer a replacement player model and an aura layer. Each method
 * answers a single NeoForge registration event. The layer locations registered here are the ids
 * that the models' geometry is baked from.
 */
package com.torrilin.client;

import com.torrilin.DragonBallMod;
import com.torrilin.client.gui.CinematicComboOverlay;
import com.torrilin.client.gui.KiOverlay;
import com.torrilin.client.gui.ScouterOverlay;
import com.torrilin.client.renderer.AuraRenderLayer;
import com.torrilin.client.renderer.DragonBallPlayerModel;
import com.torrilin.client.renderer.FriezaModel;
import com.torrilin.client.renderer.FriezaRenderer;
import com.torrilin.client.renderer.KamehamehaRenderer;
import com.torrilin.client.renderer.KamiModel;
import com.torrilin.client.renderer.KamiRenderer;
import com.torrilin.client.renderer.KiBlastRenderer;
import com.torrilin.client.renderer.MasterRoshiModel;
import com.torrilin.client.renderer.MasterRoshiRenderer;
import com.torrilin.client.renderer.NimbusRenderer;
import com.torrilin.client.renderer.RaditzModel;
import com.torrilin.client.renderer.RaditzRenderer;
import com.torrilin.client.renderer.SaibamanModel;
import com.torrilin.client.renderer.SaibamanRenderer;
import com.torrilin.client.renderer.ShenronRenderer;
import com.torrilin.client.renderer.SpiritBombRenderer;
import com.torrilin.entity.ModEntities;

import java.lang.reflect.Field;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

/**
 * İstemci mod veri yolu kayıtları: tuşlar, HUD katmanları, modeller, varlık çiziciler ve oyuncu modeli
 */
@EventBusSubscriber(modid = "dragonball", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    /**
     * Each KeyBindings mapping that ClientInputHandler polls is registered here; a mapping left
     * off this list would not appear in the controls screen.
     */
    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(KeyBindings.CHARGE_KEY);
        event.register(KeyBindings.FLIGHT_KEY);
        event.register(KeyBindings.KAMEHAMEHA_KEY);
        event.register(KeyBindings.TRANSFORM_KEY);
        event.register(KeyBindings.KI_BLAST_KEY);
        event.register(KeyBindings.SPIRIT_BOMB_KEY);
        event.register(KeyBindings.INSTANT_TRANSMISSION_KEY);
    }

    @SubscribeEvent
    public static void registerGuiLayers(RegisterGuiLayersEvent event) {
        // registerAboveAll places each layer over the existing HUD, and among these three the
        // later registration draws on top, so the combo overlay is drawn last.
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath(DragonBallMod.MODID, "ki_overlay"), KiOverlay.INSTANCE);
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath(DragonBallMod.MODID, "scouter_overlay"), ScouterOverlay.INSTANCE);
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath(DragonBallMod.MODID, "cinematic_combo"), CinematicComboOverlay.INSTANCE);
    }

    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Binds each model's layer location to the mesh its createBodyLayer builds.
        event.registerLayerDefinition(SaibamanModel.LAYER_LOCATION, SaibamanModel::createBodyLayer);
        event.registerLayerDefinition(RaditzModel.LAYER_LOCATION, RaditzModel::createBodyLayer);
        event.registerLayerDefinition(FriezaModel.LAYER_LOCATION, FriezaModel::createBodyLayer);
        event.registerLayerDefinition(KamiModel.LAYER_LOCATION, KamiModel::createBodyLayer);
        event.registerLayerDefinition(MasterRoshiModel.LAYER_LOCATION, MasterRoshiModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Pairs each mod entity type with its renderer constructor.
        event.registerEntityRenderer(ModEntities.KAMEHAMEHA.get(), KamehamehaRenderer::new);
        event.registerEntityRenderer(ModEntities.KI_BLAST.get(), KiBlastRenderer::new);
        event.registerEntityRenderer(ModEntities.SPIRIT_BOMB.get(), SpiritBombRenderer::new);
        event.registerEntityRenderer(ModEntities.SHENRON.get(), ShenronRenderer::new);
        event.registerEntityRenderer(ModEntities.NIMBUS.get(), NimbusRenderer::new);
        event.registerEntityRenderer(ModEntities.SAIBAMAN.get(), SaibamanRenderer::new);
        event.registerEntityRenderer(ModEntities.RADITZ.get(), RaditzRenderer::new);
        event.registerEntityRenderer(ModEntities.FRIEZA.get(), FriezaRenderer::new);
        event.registerEntityRenderer(ModEntities.KAMI.get(), KamiRenderer::new);
        event.registerEntityRenderer(ModEntities.MASTER_ROSHI.get(), MasterRoshiRenderer::new);
    }

    @SubscribeEvent
    public static void addPlayerLayers(EntityRenderersEvent.AddLayers event) {
        // Runs once for each player skin model, so wide and slim renderers both get the same
        // changes.
        for (PlayerSkin.Model skin : event.getSkins()) {
            PlayerRenderer renderer = event.getSkin(skin);
            // A skin type that has no renderer is skipped instead of failing.
            if (renderer == null) continue;
            boolean slim = skin == PlayerSkin.Model.SLIM;
            // Oyuncu modelini Goku modeliyle değiştir (alan yansıma ile ayarlanır)
            try {
                // The field is looked up on LivingEntityRenderer, where it is declared, so
                // getDeclaredField finds it even though the target object is a PlayerRenderer.
                Field model = LivingEntityRenderer.class.getDeclaredField("model");
                model.setAccessible(true);
                // The new model is baked from the vanilla player layer that matches the skin, so
                // slim skins keep the slim arm geometry.
                model.set(renderer, new DragonBallPlayerModel(event.getContext().bakeLayer(slim ? ModelLayers.PLAYER_SLIM : ModelLayers.PLAYER), slim));
            } catch (Exception e) {
                // On any reflection failure the error is logged and the existing model stays; the
                // aura layer below is still added.
                DragonBallMod.LOGGER.error("Failed to inject DragonBallPlayerModel into the player renderer", e);
            }
            renderer.addLayer(new AuraRenderLayer(renderer));
        }
    }
}
