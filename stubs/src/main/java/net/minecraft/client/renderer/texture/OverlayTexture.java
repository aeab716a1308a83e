// Stand-in for net.minecraft.client.renderer.texture.OverlayTexture (Minecraft): the packed overlay coordinate for "no hurt/white flash".
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int NO_OVERLAY = 10 << 16;
}
