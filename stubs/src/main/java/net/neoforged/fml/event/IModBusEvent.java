// Stand-in for net.neoforged.fml.event.IModBusEvent (NeoForge): marks events posted on a mod's own bus.
package net.neoforged.fml.event;

public interface IModBusEvent {}
