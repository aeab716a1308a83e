// Stand-in for net.minecraft.server.level.ClientInformation (Minecraft): the options a client told the server, such as its language.
package net.minecraft.server.level;

public record ClientInformation(String language) {
    public static ClientInformation createDefault() { return new ClientInformation("en_us"); }
}
