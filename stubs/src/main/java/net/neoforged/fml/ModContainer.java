// Stand-in for net.neoforged.fml.ModContainer (NeoForge): a loaded mod: its id, its bus and its constructed instance.
package net.neoforged.fml;

import net.neoforged.bus.api.IEventBus;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;
    private Object instance;

    public ModContainer(String modId, IEventBus eventBus) { this.modId = modId; this.eventBus = eventBus; }

    public String getModId() { return modId; }
    public IEventBus getEventBus() { return eventBus; }
    public Object getInstance() { return instance; }
    void setInstance(Object instance) { this.instance = instance; }
}
