// Stand-in for net.minecraft.client.model.geom.builders.CubeDeformation (Minecraft): how far a cube grows beyond its box on every side.
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
    public static final CubeDeformation NONE = new CubeDeformation(0.0F);

    /**
     * Minecraft keeps separate x, y, z values.
     */
    final float grow;

    public CubeDeformation(float grow) {
        this.grow = grow;
    }

    public CubeDeformation extend(float grow) {
        return new CubeDeformation(this.grow + grow);
    }
}
