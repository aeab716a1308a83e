/*
 * Gives its hostile subclasses one goal setup. They target the nearest player, chase and strike in
 * melee, and otherwise wander and look around. The subclasses shown only add attributes.
 */
package com.torrilin.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

// Saibaman, Raditz ve Frieza'nın ortak yapay zekâsı: oyuncuyu bulur ve yakın dövüşle saldırır.
public abstract class DragonBallMonster extends Monster {

    protected DragonBallMonster(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void registerGoals() {
        // A lower priority number wins, so staying afloat beats melee, and melee beats wandering
        // and looking. The target selector runs separately and feeds the melee goal its target.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Chases at 1.2 times base speed, and true keeps pursuing the target even when it is out
        // of sight.
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.2D, true));
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
        // Here true requires line of sight before a player is picked as a target.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }
}
