/*
 * Supplies Frieza's attributes on top of the shared monster AI. They are the highest of the three
 * monster types, with extra defences.
 */
package com.torrilin.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

// Frieza — Evrenin İmparatoru, boss düşman.
public class FriezaEntity extends DragonBallMonster {

    public FriezaEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Armor 15 reduces incoming damage, and knockback resistance 1.0 means hits do not push it
        // back; neither Raditz nor Saibaman sets these two.
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 800.0)
                .add(Attributes.ATTACK_DAMAGE, 30.0)
                .add(Attributes.MOVEMENT_SPEED, 0.33)
                .add(Attributes.FOLLOW_RANGE, 48.0)
                .add(Attributes.ARMOR, 15.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0);
    }
}
