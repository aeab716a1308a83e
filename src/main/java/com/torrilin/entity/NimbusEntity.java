/*
 * A rideable cloud: while a player rides it, each tick turns it to the rider's view and builds a
 * target velocity from forward and strafe input, sprint and jump. It eases its velocity toward
 * that target, moves, and draws trail particles on the client. With no player rider it slows its
 * drift, bobs on a sine of the tick count and counts idle ticks, which are saved to NBT. The
 * server removes it after more than 1200 idle ticks. Right-click mounts a player who is not
 * already riding, and a hit it does not ignore breaks it.
 */
package com.torrilin.entity;

import com.torrilin.item.ModItems;

import java.lang.reflect.Field;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class NimbusEntity extends Entity {
    /**
     * Resolved once when the class loads, and shared by all clouds. If neither lookup succeeds it
     * stays null, and tick then treats every rider as not jumping.
     */
    private static Field jumpingField = null;

    static {
        try {
            jumpingField = LivingEntity.class.getDeclaredField("jumping");
            jumpingField.setAccessible(true);
        } catch (Exception e1) {
            try {
                // Second field name, tried only when the first lookup throws. A failure here is
                // swallowed, so loading the class never fails.
                jumpingField = LivingEntity.class.getDeclaredField("f_20899_"); // SRG name fallback
                jumpingField.setAccessible(true);
            } catch (Exception e2) {
                // Silent fallback
            }
        }
    }

    /**
     * Counts consecutive ticks with no player rider and resets to 0 on any tick a player rides. It
     * is saved as IdleTicks, so the despawn countdown survives a save and reload.
     */
    private int idleTicks = 0;

    public NimbusEntity(EntityType<? extends NimbusEntity> entityType, Level level) {
        super(entityType, level);
        this.blocksBuilding = true;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // No synced data needed
    }

    @Override
    public boolean isPickable() {
        // It stays targetable by interact and hurt until it is discarded.
        return !this.isRemoved();
    }

    @Override
    public LivingEntity getControllingPassenger() {
        // Only the first passenger counts, and only if it is a living entity; otherwise this
        // returns null.
        return this.getFirstPassenger() instanceof LivingEntity le ? le : null;
    }

    @Override
    protected void positionRider(Entity passenger, MoveFunction moveFunction) {
        // Let riding player sit on top of cloud floor
        moveFunction.accept(passenger, this.getX(), this.getY() + 0.02, this.getZ());
    }

    @Override
    public void tick() {
        super.tick();

        Entity rider = this.getFirstPassenger();
        if (rider instanceof Player player) {
            idleTicks = 0;

            // Snapping Sync between cloud and player looking direction
            this.setYRot(player.getYRot());
            // Pitch is halved, so a rider looking 60° down tilts the cloud 30°. Copying the
            // current rotations into the previous-tick ones removes interpolation, so the turn
            // shows at once.
            this.setXRot(player.getXRot() * 0.5f); // Smooth out pitch
            this.yRotO = this.getYRot();
            this.xRotO = this.getXRot();

            Vec3 lookDir = player.getLookAngle();
            float forward = player.zza;
            float strafing = player.xxa;
            boolean sprinting = player.isSprinting();

            // Speed profile
            float baseSpeed = sprinting ? 1.45f : 0.82f;

            // Determine directional velocity vector
            Vec3 vel = Vec3.ZERO;
            // Target speed along the full look vector, climb included: walking forward gives look
            // × 0.82, backward look × -0.41 and sprinting forward look × 1.45.
            if (forward > 0.0f) {
                vel = vel.add(lookDir.scale(baseSpeed));
            } else if (forward < 0.0f) {
                vel = vel.add(lookDir.scale(-baseSpeed * 0.5)); // Slower backwards motion
            }

            // Apply side steering strafe
            if (strafing != 0.0f) {
                // The look vector crossed with up points to the rider's right; normalizing keeps
                // pitch from shrinking it. Positive xxa means left, hence the minus sign, and full
                // strafe adds 0.82 × 0.65 ≈ 0.53 while walking.
                Vec3 right = lookDir.cross(new Vec3(0, 1, 0)).normalize();
                vel = vel.add(right.scale(-strafing * baseSpeed * 0.65));
            }

            // Jump to ascend smoothly into sky
            boolean jumping = false;
            // A reflection error also leaves jumping false.
            if (jumpingField != null) {
                try {
                    jumping = jumpingField.getBoolean(player);
                } catch (Exception ignored) {}
            }
            if (jumping) {
                // Adds a straight upward push of 0.492 when walking or 0.87 when sprinting, on top
                // of any climb from the look direction.
                vel = vel.add(0.0, baseSpeed * 0.6, 0.0);
            }

            // Smooth out flight acceleration/deceleration
            Vec3 oldVel = this.getDeltaMovement();
            // A target longer than about 0.032 is approached 35% per tick: from rest toward 0.82
            // the speed goes 0.287, then 0.474. With no input the velocity shrinks to 75% per
            // tick, for example 0.8, 0.6, 0.45.
            if (vel.lengthSqr() > 0.001) {
                Vec3 newVel = new Vec3(
                        Mth.lerp(0.35, oldVel.x, vel.x),
                        Mth.lerp(0.35, oldVel.y, vel.y),
                        Mth.lerp(0.35, oldVel.z, vel.z)
                );
                this.setDeltaMovement(newVel);
            } else {
                // Coast and decelerate smoothly
                this.setDeltaMovement(oldVel.x * 0.75, oldVel.y * 0.75, oldVel.z * 0.75);
            }

            // Velocity is set before the move so block collisions can clip that step.
            this.move(MoverType.SELF, this.getDeltaMovement());
            
            // No fall damage as it is a sky cloud
            player.resetFallDistance();
            this.resetFallDistance();

            // Particles appear only on the client and only above 0.1 blocks per tick. The trail
            // sits 0.8 blocks behind the horizontal part of the look direction, with random
            // jitter.
            if (this.level().isClientSide()) {
                Vec3 moveVec = this.getDeltaMovement();
                double motion = moveVec.length();

                if (motion > 0.1) {
                    // Ambient cloud trail wisps
                    this.level().addParticle(ParticleTypes.CLOUD,
                            this.getX() - lookDir.x * 0.8 + (random.nextDouble() - 0.5) * 0.4,
                            this.getY() + 0.15 + (random.nextDouble() - 0.5) * 0.2,
                            this.getZ() - lookDir.z * 0.8 + (random.nextDouble() - 0.5) * 0.4,
                            -lookDir.x * 0.15, 0.03, -lookDir.z * 0.15);

                    // Magical sparkles when sprinting
                    if (sprinting && random.nextFloat() < 0.6f) {
                        this.level().addParticle(ParticleTypes.ELECTRIC_SPARK,
                                this.getX() - lookDir.x * 1.0, this.getY() + 0.3, this.getZ() - lookDir.z * 1.0,
                                -lookDir.x * 0.3, 0.05, -lookDir.z * 0.3);
                    }
                }
            }
        } else {
            // Idle state: ambient swaying and hover bobbing
            Vec3 vel = this.getDeltaMovement();
            // The vertical velocity is replaced, not added: a sine with amplitude 0.02 and a
            // period of about 78.5 ticks (2π / 0.08). Horizontal speed decays to 80% per tick.
            double yOffset = Math.sin(this.tickCount * 0.08) * 0.02;
            this.setDeltaMovement(vel.x * 0.8, yOffset, vel.z * 0.8);
            this.move(MoverType.SELF, this.getDeltaMovement());

            idleTicks++;
            // Only the server despawns the cloud. Restored idle ticks count toward the limit.
            if (!this.level().isClientSide() && idleTicks > 1200) { // Disappear after 60 seconds idle
                this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                        SoundEvents.FIREWORK_ROCKET_BLAST, SoundSource.NEUTRAL, 1.0f, 1.4f);
                this.discard();
            }
        }
    }

    @Override
    public net.minecraft.world.InteractionResult interact(Player player, net.minecraft.world.InteractionHand hand) {
        // A player who is already riding gets the default handling. Mounting and the sound happen
        // only on the server, while both sides return sidedSuccess.
        if (!player.isPassenger()) {
            if (!this.level().isClientSide()) {
                player.startRiding(this);
                this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                        SoundEvents.WOOL_PLACE, SoundSource.PLAYERS, 1.5f, 1.5f);
            }
            return net.minecraft.world.InteractionResult.sidedSuccess(this.level().isClientSide());
        }
        return super.interact(player, hand);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // On the server, when the source is not ignored, any damage amount removes the cloud at
        // once; the item drops only when the attacker is a player not in creative mode.
        if (!this.isInvulnerableTo(source)) {
            if (!this.level().isClientSide()) {
                // Drop the Nimbus Cloud item when broken by a non-creative player
                if (source.getEntity() instanceof Player player && !player.isCreative()) {
                    this.spawnAtLocation(new ItemStack(ModItems.NIMBUS_CLOUD.get()));
                }
                this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                        SoundEvents.WOOL_BREAK, SoundSource.NEUTRAL, 1.2f, 1.3f);
                this.discard();
            }
            // This returns true on both sides, though only the server removes the cloud.
            return true;
        }
        return false;
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // A missing key leaves the counter at its default of 0.
        if (tag.contains("IdleTicks")) {
            this.idleTicks = tag.getInt("IdleTicks");
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("IdleTicks", this.idleTicks);
    }
}
