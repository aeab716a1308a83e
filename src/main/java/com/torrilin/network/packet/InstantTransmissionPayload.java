/*
 * Client-to-server packet carrying the id of a living entity to teleport behind. Its handler runs
 * on the server thread through enqueueWork: it checks the target, spends 25 Ki, then moves the
 * sender 1.5 blocks against the target's look direction, with a sound at both departure and
 * arrival. A bad target ends the handler silently before any Ki is spent; too little Ki ends it
 * with the Ki-empty message.
 */
package com.torrilin.network.packet;

import com.torrilin.attachment.KiData;
import com.torrilin.attachment.ModAttachments;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record InstantTransmissionPayload(int targetEntityId) implements CustomPacketPayload {

    public static final Type<InstantTransmissionPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("dragonball", "instant_transmission"));

    /**
     * The id is the only field and travels as a VarInt, so small ids take fewer bytes on the wire.
     */
    public static final StreamCodec<ByteBuf, InstantTransmissionPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, InstantTransmissionPayload::targetEntityId,
            InstantTransmissionPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final InstantTransmissionPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                ServerLevel level = player.serverLevel();
                // Rejects ids that resolve to nothing or to a non-living entity, the sender
                // itself, and dead targets. These returns send no message to the player.
                if (!(level.getEntity(payload.targetEntityId()) instanceof LivingEntity target) || target == player || !target.isAlive()) {
                    return;
                }

                KiData kiData = player.getData(ModAttachments.KI_DATA);
                // When this returns false the player stays in place and sees the Ki-empty message
                // on the action bar.
                if (!kiData.consumeKi(25f)) {
                    player.displayClientMessage(Component.translatable("message.dragonball.ki_empty"), true);
                    return;
                }

                // Çıkış noktasında efekt
                level.sendParticles(ParticleTypes.PORTAL, player.getX(), player.getY() + 1.0, player.getZ(), 20, 0.3, 0.6, 0.3, 0.1);
                level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0f, 1.2f);

                // Hedefin arkasına ışınlan
                Vec3 look = target.getLookAngle();
                // Only X and Z are offset, so the player lands at the target's own Y. Example: a
                // target at z 12.5 with yaw 0 and level pitch has look.z 1, so the player lands at
                // z 11.
                player.teleportTo(target.getX() - look.x * 1.5, target.getY(), target.getZ() - look.z * 1.5);

                // Read after teleportTo, the player's position is now the arrival point, so this
                // second sound plays there.
                level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0f, 1.2f);
            }
        });
    }
}
