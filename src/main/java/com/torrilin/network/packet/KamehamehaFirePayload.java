/*
 * Carries a charge value from a client to the server and turns it into a fired beam. The handler
 * runs on the main thread and drops charges that are not finite or are negative. It then derives a
 * Ki cost from the charge. Only when the player's KiData accepts that cost does it spawn a
 * KamehamehaEntity with form-scaled power and play the fire sound; otherwise the player gets an
 * action-bar notice.
 */
package com.torrilin.network.packet;

import com.torrilin.attachment.KiData;
import com.torrilin.attachment.ModAttachments;
import com.torrilin.entity.KamehamehaEntity;
import com.torrilin.sound.ModSounds;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record KamehamehaFirePayload(float chargePower) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<KamehamehaFirePayload> TYPE =
        new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("dragonball", "kamehameha_fire"));

    /**
     * The only field is written as one float, so a charge of 2.0 leaves and arrives as the same
     * four-byte value.
     */
    public static final StreamCodec<ByteBuf, KamehamehaFirePayload> STREAM_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.FLOAT, KamehamehaFirePayload::chargePower,
            KamehamehaFirePayload::new
        );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(KamehamehaFirePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                // NaN fails every comparison, so isFinite is what rejects it, along with the
                // infinities; the request then ends with no message and no Ki spent.
                if (!Float.isFinite(payload.chargePower()) || payload.chargePower() < 0f) {
                    return;
                }
                KiData kiData = player.getData(ModAttachments.KI_DATA);

                // Calculate Ki cost based on charge power (minimum 15 Ki)
                float requiredKi = Math.max(15f, payload.chargePower() * 25f);

                // Cost example: charge 0.4 gives 10, which is raised to the floor of 15, while
                // charge 2.0 gives 50. The beam spawns only when consumeKi returns true.
                if (kiData.consumeKi(requiredKi)) {
                    // Form scaling: form 1 gets 2.5x, form 5 gets 1.8x
                    float multiplier = 1.0f;
                    if (kiData.getFormId() == KiData.FORM_SSJ1) {
                        multiplier = 2.5f;
                    } else if (kiData.getFormId() == KiData.FORM_KAIOKEN) {
                        multiplier = 1.8f;
                    }

                    // Only the beam's power is scaled, not the Ki cost: charge 2.0 in the
                    // FORM_SSJ1 form fires at 5.0 but still costs 50 Ki.
                    float finalPower = payload.chargePower() * multiplier;

                    // Spawn KamehamehaEntity on the server
                    KamehamehaEntity beam = new KamehamehaEntity(player.level(), player, finalPower);
                    // The entity is added before the sound plays, and passing null as the player
                    // to playSound sends the sound to nearby listeners, the firer included.
                    player.level().addFreshEntity(beam);

                    // Play fire sound on server level
                    player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                        ModSounds.KAMEHAMEHA_FIRE.get(), SoundSource.PLAYERS, 1.2f, 1.0f);

                } else {
                    player.displayClientMessage(Component.translatable("message.dragonball.ki_empty"), true);
                }
            }
        });
    }
}
