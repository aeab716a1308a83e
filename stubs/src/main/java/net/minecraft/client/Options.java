// Stand-in for net.minecraft.client.Options (Minecraft): the client options the mod reads and the registered key mappings.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
    public KeyMapping[] keyMappings = new KeyMapping[0];
}
