// Stand-in for net.minecraft.client.resources.PlayerSkin (Minecraft): only the skin model kinds the player renderers are keyed by.
package net.minecraft.client.resources;

public final class PlayerSkin {
    private PlayerSkin() {
    }

    public enum Model {
        SLIM,
        WIDE
    }
}
