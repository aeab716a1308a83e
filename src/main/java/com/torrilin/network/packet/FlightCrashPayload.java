/*
 * Resolves a client-reported crash while flying on Ki. After validation, the server clamps the
 * reported speed, then derives a base damage and an effect radius from that speed and the player's
 * form. At the player's position it creates a non-block-breaking explosion with sounds and
 * particles. If a target id is given, that entity takes 1.6× base damage and is flung along the
 * player's look direction. Every other living entity within the radius, which can include that
 * target, then takes damage and knockback that fall off linearly with distance.
 */
package com.torrilin.network.packet;

import com.torrilin.attachment.KiData;
import com.torrilin.attachment.ModAttachments;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record FlightCrashPayload(float speed, int targetEntityId) implements CustomPacketPayload {

    /**
     * Ceiling for the client-supplied speed, applied before any damage or radius is computed from
     * it.
     */
    private static final float MAX_CRASH_SPEED = 6.0f; // En hızlı formun depar uçuşu tik başına ~5.3 blok

    public static final Type<FlightCrashPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("dragonball", "flight_crash"));
    
    /**
     * The speed is sent as a float and the target id as a VarInt, in that order.
     */
    public static final StreamCodec<ByteBuf, FlightCrashPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.FLOAT, FlightCrashPayload::speed,
            ByteBufCodecs.VAR_INT, FlightCrashPayload::targetEntityId,
            FlightCrashPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final FlightCrashPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                ServerLevel level = player.serverLevel();
                KiData data = player.getData(ModAttachments.KI_DATA);
                // Çarpışma yalnızca Ki ile uçarken ve sonlu, sınırlı bir hızla olur
                if (!data.isFlying() || !Float.isFinite(payload.speed()) || payload.speed() < 0.0f) return;
                float speed = Math.min(payload.speed(), MAX_CRASH_SPEED);

                // Form bazlı hasar çarpanı
                int formId = data.getFormId();
                float formMultiplier = switch (formId) {
                    case KiData.FORM_SSJ1 -> 1.4f;
                    case KiData.FORM_SSJ2 -> 1.8f;
                    case KiData.FORM_SSJ3 -> 2.4f;
                    case KiData.FORM_ULTRA_INSTINCT -> 3.5f;
                    case KiData.FORM_KAIOKEN -> 1.6f;
                    default -> 1.0f;
                };

                // Hasar, hız ve form çarpanı ile artar
                float baseDamage = Math.max(20.0f, speed * 55.0f * formMultiplier);
                // Speed 0 gives 3.5. The 8.5 cap is reached from speed 5/3 upward.
                float radius = Math.min(8.5f, 3.5f + speed * 3.0f); // Etki yarıçapı
                Vec3 impactPos = player.position();

                // 1. ÇARPIŞMA MERKEZİNDE DEV PATLAMA VE GÖRSEL İZLER
                level.explode(player, impactPos.x, impactPos.y, impactPos.z, 2.5f, Level.ExplosionInteraction.NONE);

                level.playSound(null, impactPos.x, impactPos.y, impactPos.z, SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 2.0f, 0.8f);
                level.playSound(null, impactPos.x, impactPos.y, impactPos.z, SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.PLAYERS, 1.8f, 1.4f);

                level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, impactPos.x, impactPos.y + 0.5, impactPos.z, 1, 0.0, 0.0, 0.0, 0.0);
                level.sendParticles(ParticleTypes.SONIC_BOOM, impactPos.x, impactPos.y + 0.5, impactPos.z, 2, 0.6, 0.2, 0.6, 0.0);
                level.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE, impactPos.x, impactPos.y + 0.5, impactPos.z, 28, 1.4, 0.5, 1.4, 0.15);
                level.sendParticles(ParticleTypes.LAVA, impactPos.x, impactPos.y + 0.5, impactPos.z, 18, 0.9, 0.5, 0.9, 0.2);

                // Oyuncu saldırısı olarak hasar kaynağı
                DamageSource dmgSource = level.damageSources().playerAttack(player);

                // 2. DOĞRUDAN HEDEF ÇARPMASI (belirli bir hedef gönderildiyse ve çarpışma yarıçapındaysa)
                if (payload.targetEntityId() >= 0) {
                    Entity target = level.getEntity(payload.targetEntityId());
                    // Comparing squared distance against radius squared avoids a square root. The
                    // player cannot be its own target.
                    if (target instanceof LivingEntity living && target != player && target.distanceToSqr(impactPos) <= radius * radius) {
                        // In base form at speed 1.0 this is 55 × 1.6 = 88.
                        float directDmg = baseDamage * 1.6f;
                        living.hurt(dmgSource, directDmg);

                        // Hedefi oyuncunun baktığı yöne savur
                        Vec3 look = player.getLookAngle();
                        // Horizontal push comes from the look vector's x and z scaled by 2.8.
                        // Upward speed is always 0.9, whatever the pitch.
                        living.setDeltaMovement(look.x * 2.8, 0.9, look.z * 2.8);
                        living.hasImpulse = true;
                    }
                }

                // 3. YARIÇAP İÇİNDEKİ ALAN HASARI
                AABB shockwaveBox = new AABB(
                        impactPos.x - radius, impactPos.y - 2.5, impactPos.z - radius,
                        impactPos.x + radius, impactPos.y + 3.5, impactPos.z + radius
                );

                // Excludes the player and dead entities.
                List<LivingEntity> nearby = level.getEntitiesOfClass(LivingEntity.class, shockwaveBox, e -> e != player && e.isAlive());
                for (LivingEntity victim : nearby) {
                    double distSq = victim.distanceToSqr(impactPos);
                    double dist = Math.sqrt(distSq);
                    if (dist <= radius) {
                        // Merkeze yaklaştıkça daha şiddetli hasar alırlar
                        float falloff = (float) (1.0 - (dist / radius));
                        float finalDamage = baseDamage * falloff;

                        // Hasarı uygula
                        victim.hurt(dmgSource, Math.max(10.0f, finalDamage));

                        // Fırlatma vektörü (Patlama merkezinden dışa doğru savurma)
                        Vec3 away = victim.position().subtract(impactPos).normalize();
                        // Upward speed ranges from 0.75 at the edge to 1.35 at the centre.
                        victim.setDeltaMovement(away.x * 2.2 * falloff, 0.75 + (0.6 * falloff), away.z * 2.2 * falloff);
                        victim.hasImpulse = true;
                    }
                }
            }
        });
    }
}
