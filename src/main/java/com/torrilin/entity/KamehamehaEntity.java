/*
 * Implements the charged energy beam as a projectile that moves itself in a straight line. Each
 * tick it checks for a hit along the current motion, handles it through onHit, then advances its
 * position. The charge power is synced entity data, and it scales both entity damage and the
 * block-hit explosion radius. The server removes the projectile on a hit or when its lifetime runs
 * out.
 */
package com.torrilin.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class KamehamehaEntity extends Projectile {
    /**
     * Synced so the client can read the charge; it defaults to 1.0 until the shooter constructor
     * sets it.
     */
    private static final EntityDataAccessor<Float> CHARGE_POWER =
            SynchedEntityData.defineId(KamehamehaEntity.class, EntityDataSerializers.FLOAT);

    private int lifeTicks = 0;
    private static final int MAX_LIFETIME = 60; // 3 saniye

    public KamehamehaEntity(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }

    public KamehamehaEntity(Level level, LivingEntity shooter, float chargePower) {
        super(ModEntities.KAMEHAMEHA.get(), level);
        // The owner is set first so canHitEntity can exclude the shooter from the very first tick.
        this.setOwner(shooter);
        this.setChargePower(chargePower);
        // Göz hizasından, bakılan yöne fırlat (hız 1.6)
        this.setPos(shooter.getX(), shooter.getEyeY() - 0.3, shooter.getZ());
        this.setDeltaMovement(shooter.getLookAngle().scale(1.6));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(CHARGE_POWER, 1.0f);
    }

    public float getChargePower() {
        return this.entityData.get(CHARGE_POWER);
    }

    public void setChargePower(float power) {
        this.entityData.set(CHARGE_POWER, power);
    }

    @Override
    protected boolean canHitEntity(Entity target) {
        // Sahibine asla çarpma
        return super.canHitEntity(target) && target != this.getOwner();
    }

    @Override
    public void tick() {
        super.tick();

        // Motion is read before the hit check, so the step below uses this tick's vector even if
        // onHit has just discarded the entity.
        Vec3 movement = this.getDeltaMovement();

        // Çarpma kontrolü
        HitResult hitResult = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        // The ray spans from the current position to the position plus motion, so a fast beam
        // cannot pass through a thin target between ticks.
        if (hitResult.getType() != HitResult.Type.MISS) {
            this.onHit(hitResult);
        }

        // Konumu ilerlet
        this.setPos(this.getX() + movement.x, this.getY() + movement.y, this.getZ() + movement.z);

        // Enerji izi
        if (this.level().isClientSide) {
            // The trail is only spawned client-side, one particle per tick at the new position.
            this.level().addParticle(ParticleTypes.END_ROD, this.getX(), this.getY(), this.getZ(), 0.0, 0.0, 0.0);
        }

        this.lifeTicks++;
        // Only the server discards the beam, and because the check uses greater-than, removal
        // happens on tick 61.
        if (!this.level().isClientSide && this.lifeTicks > MAX_LIFETIME) {
            this.discard();
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        // The hit also runs during the client's own tick, so the ServerLevel check keeps damage
        // and removal on the server.
        if (this.level() instanceof ServerLevel serverLevel) {
            // Hasar şarj gücüyle orantılı
            Entity target = result.getEntity();
            // Damage is 20 times the charge, with a floor of 1 on the charge; charge 0.5 deals 20
            // and charge 3.0 deals 60.
            target.hurt(this.damageSources().indirectMagic(this, this.getOwner()), 20.0f * Math.max(1.0f, getChargePower()));
            serverLevel.sendParticles(ParticleTypes.FLASH, target.getX(), target.getY() + 1.0, target.getZ(), 2, 0.2, 0.2, 0.2, 0.0);
            this.discard();
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        if (this.level() instanceof ServerLevel serverLevel) {
            // Bloklara zarar vermeyen enerji patlaması
            serverLevel.explode(this, this.getX(), this.getY(), this.getZ(), 1.5f + getChargePower(), Level.ExplosionInteraction.NONE);
            this.discard();
        }
    }
}
