/*
 * Supplies Raditz's attributes for the shared melee AI. Its health and damage sit between Saibaman
 * and Frieza.
 */
package com.torrilin.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

// Raditz — orta seviye Saiyan düşman.
public class RaditzEntity extends DragonBallMonster {

    public RaditzEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // 150 health and 12 attack damage, with a follow range of 32 blocks for noticing and
        // tracking a player.
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 150.0)
                .add(Attributes.ATTACK_DAMAGE, 12.0)
                .add(Attributes.MOVEMENT_SPEED, 0.32)
                .add(Attributes.FOLLOW_RANGE, 32.0);
    }
}
