// Stand-in for net.neoforged.bus.api.Event (NeoForge): the base of every event.
package net.neoforged.bus.api;

public abstract class Event {
    boolean canceled;
}
