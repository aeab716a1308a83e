/*
 * Serves a three-phase flying melee combo on the server, driven by client packets that carry a
 * target entity id and a phase number. Phase 0 opens a combo with an uppercut. Phase 1 repeats
 * spaced air hits on the same target. Phase 2 is the finisher, which applies all recorded raw
 * damage plus a bonus in one hit and closes the combo. Three statics are shared across calls:
 * playerCombos holds each player's current combo, comboPendingDamage holds summed raw damage per
 * target id, and comboHitTarget marks the entity being hit during phase 0 and 1 hurt calls so
 * isComboHit can recognise it. Phases must arrive in order 0, then 1 any number of times, then 2;
 * a phase that does not fit is silently ignored.
 */
package com.torrilin.network.packet;

import com.torrilin.attachment.KiData;
import com.torrilin.attachment.ModAttachments;

import io.netty.buffer.ByteBuf;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record DragonRushComboPayload(int targetEntityId, int phase) implements CustomPacketPayload {

    /**
     * Channel id for this payload. It must match the id used when registering the payload.
     */
    public static final Type<DragonRushComboPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("dragonball", "dragon_rush_combo"));

    /**
     * Writes the target id, then the phase, each as a VarInt. The read order must match the record
     * constructor order.
     */
    public static final StreamCodec<ByteBuf, DragonRushComboPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, DragonRushComboPayload::targetEntityId,
            ByteBufCodecs.VAR_INT, DragonRushComboPayload::phase,
            DragonRushComboPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    // Kombo sırasında hedef varlık başına birikmiş hasarı geçici olarak tutar
    private static final Map<Integer, Float> comboPendingDamage = new ConcurrentHashMap<>();

    // Oyuncu başına son kombo: hedefi (bitince -1), başladığı ve son vurduğu oyun tiki
    private record Combo(int targetId, long startTick, long lastHitTick) {}
    /**
     * Holds one entry per player, keyed by UUID. Phase 0 overwrites the entry, and phases 1 and 2
     * replace it with updated ticks. Nothing here removes entries.
     */
    private static final Map<UUID, Combo> playerCombos = new ConcurrentHashMap<>();
    private static final double COMBO_REACH = 6.0; // Yakın dövüş erişimi (sunucunun saldırı payıyla)
    /**
     * Cooldown is measured from startTick. For example, a combo opened at game tick 1000 blocks a
     * new phase 0 until tick 1095, even if the finisher landed earlier.
     */
    private static final int COMBO_TICKS = 95;     // Sinematik kombo süresi; yeni kombo ancak sonra başlar
    /**
     * Measured from lastHitTick, which phase 0 also sets. After an uppercut at tick 1000, the
     * first air hit is accepted at tick 1010 or later.
     */
    private static final int HIT_INTERVAL = 10;    // Havadaki vuruşlar arası en az tik

    // Ara vuruşu o an alan hedef: hasar olayı onu öldürmez (CommonEvents)
    private static LivingEntity comboHitTarget;

    /**
     * Returns true only while a phase 0 or 1 hurt call is in progress, because the field is set
     * just before it and cleared just after. With no hit in progress the field is null, so a null
     * argument matches then.
     */
    public static boolean isComboHit(LivingEntity entity) {
        return entity == comboHitTarget;
    }

    public static void handle(final DragonRushComboPayload payload, final IPayloadContext context) {
        // The work runs on the server thread, so the set, hurt and clear sequence on
        // comboHitTarget is never interleaved with another handler.
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                ServerLevel level = player.serverLevel();
                // A missing or dead target drops that id's pending damage and stops. The player's
                // combo entry stays as it is.
                if (!(level.getEntity(payload.targetEntityId()) instanceof LivingEntity target) || !target.isAlive()) {
                    comboPendingDamage.remove(payload.targetEntityId());
                    return;
                }

                KiData kiData = player.getData(ModAttachments.KI_DATA);
                int formId = kiData.getFormId();
                // Scales every phase's damage. For example, in SSJ2 the uppercut deals 30 × 2.0 =
                // 60 and an air hit deals 36.
                float formMul = switch (formId) {
                    case KiData.FORM_SSJ1 -> 1.5f;
                    case KiData.FORM_SSJ2 -> 2.0f;
                    case KiData.FORM_SSJ3 -> 2.8f;
                    case KiData.FORM_ULTRA_INSTINCT -> 4.5f;
                    case KiData.FORM_KAIOKEN -> 1.7f;
                    default -> 1.0f;
                };

                DamageSource dmgSource = level.damageSources().playerAttack(player);
                long now = level.getGameTime();
                Combo combo = playerCombos.get(player.getUUID());
                // Distance is between entity positions, compared against 6 blocks.
                boolean inReach = player.distanceTo(target) <= COMBO_REACH;

                // --- KOMBO 0: YUKARI KOVAN YUMRUK (UPPERCUT PUNCH) ---
                if (payload.phase() == 0) {
                    // Kombo yalnızca uçarken, erişimdeki hedefe ve önceki kombonun süresi dolunca başlar
                    if (!kiData.isFlying() || !inReach || combo != null && now - combo.startTick() < COMBO_TICKS) return;
                    // Starts a fresh combo on this target. startTick and lastHitTick are both set
                    // to now, replacing any earlier combo of this player.
                    playerCombos.put(player.getUUID(), new Combo(payload.targetEntityId(), now, now));
                    float rawDmg = 30.0f * formMul;
                    // The merge sums with anything already recorded for this id, including damage
                    // left over from a combo that never reached the finisher.
                    comboPendingDamage.merge(payload.targetEntityId(), rawDmg, Float::sum);

                    // Marks the target so the damage handling elsewhere can see this is a combo
                    // hit while hurt runs.
                    comboHitTarget = target;
                    target.hurt(dmgSource, rawDmg);
                    comboHitTarget = null;
                    // Kombo bitene kadar hedefi en az 1 can ile hayatta tut
                    if (target.getHealth() < 1.0f) {
                        target.setHealth(1.0f);
                    }

                    // Hedefi yukarı fırlat
                    target.setDeltaMovement(0.0, 1.45, 0.0);
                    // Flags the velocity change so the new motion is sent to clients.
                    target.hasImpulse = true;

                    level.sendParticles(ParticleTypes.SONIC_BOOM, target.getX(), target.getY() + 0.5, target.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
                    level.sendParticles(ParticleTypes.FLASH, target.getX(), target.getY() + 1.0, target.getZ(), 2, 0.2, 0.2, 0.2, 0.0);
                    level.playSound(null, target.getX(), target.getY(), target.getZ(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 1.6f, 1.5f);
                    level.playSound(null, target.getX(), target.getY(), target.getZ(), SoundEvents.PLAYER_ATTACK_CRIT, SoundSource.PLAYERS, 2.0f, 0.8f);
                }

                // --- KOMBO 1: GÖKTE HAVADA KARATE DÖVÜŞÜ (AIR MID COMBAT) ---
                else if (payload.phase() == 1) {
                    // Yalnızca açık kombonun hedefine, uçarken, erişimde ve vuruş aralığıyla
                    if (combo == null || combo.targetId() != payload.targetEntityId() || !kiData.isFlying() || !inReach
                            || now - combo.lastHitTick() < HIT_INTERVAL) return;
                    // Keeps the same target and start tick and advances only lastHitTick, which
                    // the next HIT_INTERVAL check uses.
                    playerCombos.put(player.getUUID(), new Combo(combo.targetId(), combo.startTick(), now));
                    // In SSJ3 this is 18 × 2.8 = 50.4 per hit.
                    float rawDmg = 18.0f * formMul;
                    comboPendingDamage.merge(payload.targetEntityId(), rawDmg, Float::sum);

                    // Uses the same mark, hurt and clear order as phase 0.
                    comboHitTarget = target;
                    target.hurt(dmgSource, rawDmg);
                    comboHitTarget = null;
                    if (target.getHealth() < 1.0f) {
                        target.setHealth(1.0f);
                    }

                    // Havada asılı tut
                    target.setDeltaMovement(0.0, 0.05, 0.0);
                    target.hasImpulse = true;

                    level.sendParticles(ParticleTypes.FLASH, target.getX(), target.getY() + 1.0, target.getZ(), 1, 0.1, 0.1, 0.1, 0.0);
                    level.sendParticles(ParticleTypes.ELECTRIC_SPARK, target.getX(), target.getY() + 1.0, target.getZ(), 10, 0.3, 0.3, 0.3, 0.1);
                    level.playSound(null, target.getX(), target.getY(), target.getZ(), SoundEvents.PLAYER_ATTACK_STRONG, SoundSource.PLAYERS, 1.8f, 1.3f);
                }

                // --- KOMBO 2: GÖKTEN AŞAĞI HÜCUM & TOTAL ANİHİLASYON (FINISHER IMPACT) ---
                else if (payload.phase() == 2) {
                    // Bitiriş yalnızca açık kombonun hedefine ve bir kez
                    if (combo == null || combo.targetId() != payload.targetEntityId()) return;
                    // Setting the target to -1 makes any later phase 1 or 2 for this target fail
                    // its targetId check. The start tick is kept, so the COMBO_TICKS cooldown
                    // still counts from the uppercut. Unlike the other phases, this one does not
                    // check flight, reach or hit spacing.
                    playerCombos.put(player.getUUID(), new Combo(-1, combo.startTick(), now));
                    // Birikmiş hasarı al ve kaydı temizle
                    Float pending = comboPendingDamage.remove(payload.targetEntityId());
                    // Pending is null when no hits were recorded for this id, for example after a
                    // dead-target packet removed it.
                    float accumulated = pending != null ? pending : 0.0f;
                    float finisherBonus = 140.0f * formMul; // Finisher vuruş hasarı
                    // In base form, an uppercut and two air hits record 30 + 18 + 18 = 66, and the
                    // total becomes 66 + 140 = 206.
                    float totalDamage = accumulated + finisherBonus;

                    // Canı en fazla 20'ye veya azami canın %60'ına indir
                    target.setHealth(Math.min(target.getHealth(), Math.min(target.getMaxHealth() * 0.6f, 20.0f)));

                    // Hedefi aniden aşağı fırlat
                    target.setDeltaMovement(0.0, -2.8, 0.0);
                    target.hasImpulse = true;

                    // Tüm birikmiş hasarı tek vuruşta uygula
                    target.hurt(dmgSource, totalDamage);

                    Vec3 pos = target.position();

                    // Bloklara zarar vermeyen patlama
                    level.explode(player, pos.x, pos.y, pos.z, 3.0f, Level.ExplosionInteraction.NONE);

                    level.playSound(null, pos.x, pos.y, pos.z, SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 2.0f, 0.7f);
                    level.playSound(null, pos.x, pos.y, pos.z, SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.PLAYERS, 2.0f, 1.2f);

                    level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, pos.x, pos.y, pos.z, 2, 0.5, 0.2, 0.5, 0.0);
                    level.sendParticles(ParticleTypes.SONIC_BOOM, pos.x, pos.y, pos.z, 3, 0.8, 0.2, 0.8, 0.0);
                    level.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE, pos.x, pos.y, pos.z, 35, 1.5, 0.5, 1.5, 0.15);
                    level.sendParticles(ParticleTypes.LAVA, pos.x, pos.y, pos.z, 20, 1.0, 0.5, 1.0, 0.2);
                }
            }
        });
    }
}
