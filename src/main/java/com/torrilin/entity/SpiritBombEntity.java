/*
 * A thrown energy sphere flies in a straight line at the speed it was given. On the server it
 * explodes when it hits a block or entity, or when its tick counter passes the lifetime limit. Its
 * size is kept in synced entity data: the server uses it for blast radius and damage, and clients
 * use it to scale the particle shell drawn each tick. The private detonate method makes the
 * explosion, deals extra area damage and knockback, plays effects and discards the entity.
 */
package com.torrilin.entity;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class SpiritBombEntity extends Projectile {
    /**
     * Synced so clients read the size set on the server, which the particle radius in tick depends
     * on.
     */
    private static final EntityDataAccessor<Float> BOMB_SIZE =
            SynchedEntityData.defineId(SpiritBombEntity.class, EntityDataSerializers.FLOAT);
    
    /**
     * Counts ticks since this instance started ticking and is compared against MAX_LIFETIME to
     * force detonation.
     */
    private int lifeTicks = 0;
    private static final int MAX_LIFETIME = 140; // 7 saniye

    public SpiritBombEntity(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }

    public SpiritBombEntity(Level level, LivingEntity shooter, float size) {
        super(ModEntities.SPIRIT_BOMB.get(), level);
        this.setOwner(shooter);
        this.setBombSize(size);
        // Starts 3.5 blocks above the shooter's feet rather than at eye height.
        this.setPos(shooter.getX(), shooter.getY() + 3.5, shooter.getZ());
        // Göndericinin baktığı yöne fırlat (hız 0.8)
        Vec3 look = shooter.getLookAngle();
        // Nothing in this class changes the velocity afterwards and no gravity is applied here, so
        // the bomb keeps moving 0.8 blocks per tick along the initial look direction.
        this.setDeltaMovement(look.scale(0.8));
    }

    @Override
    protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {
        // Default size when none is set, as with the registry constructor; at 2.0 the blast radius
        // is 7 and the extra damage 80.
        builder.define(BOMB_SIZE, 2.0f);
    }

    public float getBombSize() {
        return this.entityData.get(BOMB_SIZE);
    }

    public void setBombSize(float size) {
        this.entityData.set(BOMB_SIZE, size);
    }

    @Override
    public void tick() {
        super.tick();
        
        Vec3 movement = this.getDeltaMovement();
        
        // Çarpma kontrolü
        HitResult hitResult = ProjectileUtil.getHitResultOnMoveVector(this, (entity) -> canHitEntity(entity));
        // The ray runs from the current position to position plus this tick's movement; onHit
        // routes the result to onHitEntity or onHitBlock, which detonate only on the server.
        if (hitResult.getType() != HitResult.Type.MISS) {
            this.onHit(hitResult);
        }
        
        // Konumu ilerlet
        this.setPos(this.getX() + movement.x, this.getY() + movement.y, this.getZ() + movement.z);

        // Görsel Kıvılcım ve Enerji Efekti (Client side tarafında partikül yakma)
        if (this.level().isClientSide) {
            // Example: size 2.0 gives a 1.6-block shell; each of the 12 passes picks random
            // spherical angles and spawns two particles at that point, 24 per tick.
            float radius = getBombSize() * 0.8f;
            for (int i = 0; i < 12; i++) {
                double theta = this.random.nextDouble() * Math.PI * 2;
                double phi = this.random.nextDouble() * Math.PI;
                double rx = radius * Math.sin(phi) * Math.cos(theta);
                double ry = radius * Math.cos(phi);
                double rz = radius * Math.sin(phi) * Math.sin(theta);
                this.level().addParticle(ParticleTypes.SOUL_FIRE_FLAME, this.getX() + rx, this.getY() + ry, this.getZ() + rz, 0.0, 0.0, 0.0);
                this.level().addParticle(ParticleTypes.END_ROD, this.getX() + rx, this.getY() + ry, this.getZ() + rz, 0.0, 0.0, 0.0);
            }
        }

        this.lifeTicks++;
        // Checked only on the server so the server alone explodes and removes the bomb; with the >
        // test it explodes on the 141st tick.
        if (!this.level().isClientSide && this.lifeTicks > MAX_LIFETIME) {
            this.detonate();
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        if (!this.level().isClientSide) {
            this.detonate();
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        if (!this.level().isClientSide) {
            this.detonate();
        }
    }

    private void detonate() {
        if (this.level() instanceof ServerLevel serverLevel) {
            float size = getBombSize();
            // Example: size 2.0 gives 4 + 2 x 1.5 = 7, passed as the power of the vanilla
            // explosion.
            float explosionRadius = 4.0f + size * 1.5f; // Yüksek yarıçaplı devasa patlama
            
            // Patlamayı oluştur
            serverLevel.explode(this, this.getX(), this.getY(), this.getZ(), explosionRadius, Level.ExplosionInteraction.MOB);
            
            // Yanındaki canlılara devasa kıyım hasarı ver
            DamageSource damageSource = this.damageSources().indirectMagic(this, this.getOwner());
            // Scales linearly with size: 2.0 deals 80 and 4.0 deals 160, on top of whatever the
            // explosion itself inflicts.
            float damage = 40.0f * size;
            
            // The box grows the bomb's bounding box by 1.5 times the explosion radius on each
            // side, 10.5 blocks for size 2.0, and the owner is filtered out so the shooter takes
            // none of this extra damage.
            List<LivingEntity> nearby = this.level().getEntitiesOfClass(LivingEntity.class, 
                this.getBoundingBox().inflate(explosionRadius * 1.5), 
                (e) -> e != this.getOwner());
                
            // The knockback vector points from the victim toward the bomb, and vanilla knockback
            // pushes against that vector, so victims are thrown away from the centre.
            for (LivingEntity victim : nearby) {
                victim.hurt(damageSource, damage);
                // Patlama merkezinden geri savurma (Knockback)
                victim.knockback(2.0, this.getX() - victim.getX(), this.getZ() - victim.getZ());
            }
            
            // Patlama partikülleri ve sesleri
            serverLevel.sendParticles(ParticleTypes.SONIC_BOOM, this.getX(), this.getY(), this.getZ(), 3, 1.0, 1.0, 1.0, 0.1);
            serverLevel.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 3.0f, 0.5f);
            serverLevel.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.WEATHER, 2.5f, 0.8f);
        }
        // Sits outside the ServerLevel check so the entity is removed on either branch.
        this.discard();
    }
}
