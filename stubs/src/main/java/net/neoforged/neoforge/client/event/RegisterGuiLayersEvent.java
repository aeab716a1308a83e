// Stand-in for net.neoforged.neoforge.client.event.RegisterGuiLayersEvent (NeoForge): mod-bus event ordering HUD layers by id.
package net.neoforged.neoforge.client.event;

import java.util.SequencedMap;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * Only registerAboveAll exists here. NeoForge also places layers relative to another or replaces
 * them.
 */
public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    private final SequencedMap<ResourceLocation, LayeredDraw.Layer> layers;

    public RegisterGuiLayersEvent(SequencedMap<ResourceLocation, LayeredDraw.Layer> layers) {
        this.layers = layers;
    }

    public void registerAboveAll(ResourceLocation id, LayeredDraw.Layer layer) {
        checkNew(id);
        layers.putLast(id, layer);
    }

    private void checkNew(ResourceLocation id) {
        if (layers.containsKey(id)) throw new IllegalArgumentException("GUI layer already registered: " + id);
    }
}
