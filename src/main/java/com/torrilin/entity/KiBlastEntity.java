/*
 * Implements the quick, uncharged energy shot as a self-moving projectile. Each tick it tests the
 * segment ahead for a hit and then advances. Entity hits deal fixed damage and block hits throw
 * spark particles, and in both cases the server removes the shot. It also expires after its
 * lifetime. Unlike the beam, it syncs no data and leaves no trail.
 */
package com.torrilin.entity;

import net.minecraft.core.particles.ParticleTypes;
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

public class KiBlastEntity extends Projectile {
    private int lifeTicks = 0;
    private static final int MAX_LIFETIME = 40; // 2 saniye
    /**
     * Damage is fixed for every entity hit and does not scale with anything.
     */
    private static final float DAMAGE = 8.0f;

    public KiBlastEntity(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }

    public KiBlastEntity(Level level, LivingEntity shooter) {
        super(ModEntities.KI_BLAST.get(), level);
        // The owner is set first so canHitEntity skips the shooter from the first tick.
        this.setOwner(shooter);
        // Göz hizasından, bakılan yöne hızlı atış (hız 2.0)
        this.setPos(shooter.getX(), shooter.getEyeY() - 0.3, shooter.getZ());
        this.setDeltaMovement(shooter.getLookAngle().scale(2.0));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // Senkronize veri gerekmez
    }

    @Override
    protected boolean canHitEntity(Entity target) {
        // Sahibine asla çarpma
        return super.canHitEntity(target) && target != this.getOwner();
    }

    @Override
    public void tick() {
        super.tick();

        // Motion is captured before the hit check, so the position step uses this tick's vector
        // even after a discard.
        Vec3 movement = this.getDeltaMovement();

        // Çarpma kontrolü
        HitResult hitResult = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        if (hitResult.getType() != HitResult.Type.MISS) {
            this.onHit(hitResult);
        }

        // Konumu ilerlet
        this.setPos(this.getX() + movement.x, this.getY() + movement.y, this.getZ() + movement.z);

        this.lifeTicks++;
        // Because the check uses greater-than, the server removes the shot on tick 41.
        if (!this.level().isClientSide && this.lifeTicks > MAX_LIFETIME) {
            this.discard();
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        // The server-side check keeps damage and removal from running on the client's copy.
        if (!this.level().isClientSide) {
            // The damage source names the shot as the direct cause and the owner as the attacker.
            result.getEntity().hurt(this.damageSources().indirectMagic(this, this.getOwner()), DAMAGE);
            this.discard();
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        if (this.level() instanceof ServerLevel serverLevel) {
            // Küçük kıvılcım patlaması
            serverLevel.sendParticles(ParticleTypes.CRIT, this.getX(), this.getY(), this.getZ(), 8, 0.2, 0.2, 0.2, 0.1);
            this.discard();
        }
    }
}
