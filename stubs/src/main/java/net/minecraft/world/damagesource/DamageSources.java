// Stand-in for net.minecraft.world.damagesource.DamageSources (Minecraft): factory of a level's damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource generic() { return new DamageSource("generic", null, null); }
    public DamageSource magic() { return new DamageSource("magic", null, null); }
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player, player); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", mob, mob); }
    public DamageSource indirectMagic(Entity cause, Entity owner) { return new DamageSource("indirectMagic", cause, owner); }
    public DamageSource explosion(Entity cause, Entity owner) { return new DamageSource("explosion", cause, owner); }
}
