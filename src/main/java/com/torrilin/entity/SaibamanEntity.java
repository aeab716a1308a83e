/*
 * Supplies the Saibaman's attributes for the shared melee AI. These are the lowest health, damage,
 * speed and range of the three monsters.
 */
package com.torrilin.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

// Saibaman — en zayıf düşman, oyuncuya saldırır.
public class SaibamanEntity extends DragonBallMonster {

    public SaibamanEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // 30 health and 4 attack damage, with a follow range of 24 blocks for noticing and
        // tracking a player.
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 30.0)
                .add(Attributes.ATTACK_DAMAGE, 4.0)
                .add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.FOLLOW_RANGE, 24.0);
    }
}
