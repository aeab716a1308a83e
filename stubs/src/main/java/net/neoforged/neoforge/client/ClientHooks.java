// Stand-in for net.neoforged.neoforge.client.ClientHooks (NeoForge): the client bootstrap firing the client registration events and keeping their results.
package net.neoforged.neoforge.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SequencedMap;
import java.util.function.Supplier;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

public final class ClientHooks {
    private static KeyMapping[] keyMappings = new KeyMapping[0];
    private static SequencedMap<ResourceLocation, LayeredDraw.Layer> guiLayers = new LinkedHashMap<>();
    private static EntityRenderDispatcher entityRenderDispatcher;

    private ClientHooks() {
    }

    /** Fires the client registration events on the mod bus, in the game's order, and builds the entity renderers. */
    public static void loadClient(IEventBus modBus) {
        List<KeyMapping> keys = new ArrayList<>();
        modBus.post(new RegisterKeyMappingsEvent(keys));
        SequencedMap<ResourceLocation, LayeredDraw.Layer> layers = new LinkedHashMap<>();
        modBus.post(new RegisterGuiLayersEvent(layers));

        Map<ModelLayerLocation, Supplier<LayerDefinition>> definitions = new LinkedHashMap<>();
        // Only the two player model layers are defined before mods add theirs. In the game, every
        // vanilla model layer already has a definition here, so baking any other vanilla layer
        // finds nothing in this stub.
        definitions.put(ModelLayers.PLAYER, () -> LayerDefinition.create(PlayerModel.createMesh(CubeDeformation.NONE, false), 64, 64));
        definitions.put(ModelLayers.PLAYER_SLIM, () -> LayerDefinition.create(PlayerModel.createMesh(CubeDeformation.NONE, true), 64, 64));
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(definitions));
        Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterRenderers(providers));

        Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();
        definitions.forEach((location, supplier) -> roots.put(location, supplier.get()));
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(new EntityModelSet(roots));
        EntityRenderDispatcher dispatcher = new EntityRenderDispatcher(context, providers);
        modBus.post(new EntityRenderersEvent.AddLayers(dispatcher, context));

        keyMappings = keys.toArray(KeyMapping[]::new);
        guiLayers = layers;
        entityRenderDispatcher = dispatcher;
        // The options' key mappings are replaced by the registered ones alone. In NeoForge, mod
        // keys are appended to the vanilla key mappings.
        if (Minecraft.getInstance() != null) Minecraft.getInstance().options.keyMappings = keyMappings.clone();
    }

    public static KeyMapping[] keyMappings() {
        return keyMappings.clone();
    }

    public static SequencedMap<ResourceLocation, LayeredDraw.Layer> guiLayers() {
        return Collections.unmodifiableSequencedMap(guiLayers);
    }

    public static EntityRenderDispatcher entityRenderDispatcher() {
        return entityRenderDispatcher;
    }
}
