// Stand-in for net.minecraft.world.damagesource.DamageSources (Minecraft): factory of a level's damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource generic() { return new DamageSource("generic", null, null); }
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player, player); }
    public DamageSource indirectMagic(Entity cause, Entity owner) { return new DamageSource("indirectMagic", cause, owner); }
}
