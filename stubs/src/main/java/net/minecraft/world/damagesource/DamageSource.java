// Stand-in for net.minecraft.world.damagesource.DamageSource (Minecraft): the kind of a hit, the entity that caused it and the one that dealt it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public record DamageSource(String type, Entity getDirectEntity, Entity getEntity) {
    public boolean isCreativePlayer() { return getEntity instanceof Player p && p.isCreative(); }
}
