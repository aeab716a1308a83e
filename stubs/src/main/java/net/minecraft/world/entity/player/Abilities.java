// Stand-in for net.minecraft.world.entity.player.Abilities (Minecraft): a player's flight and build abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable, flying, mayfly, instabuild, mayBuild = true;
    private float flyingSpeed = 0.05f;

    public float getFlyingSpeed() { return flyingSpeed; }
    public void setFlyingSpeed(float speed) { flyingSpeed = speed; }
}
