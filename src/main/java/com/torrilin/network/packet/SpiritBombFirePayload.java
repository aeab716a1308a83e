/*
 * Turns a client's charge value into a spirit bomb fired from the player on the server. The
 * handler runs on the main thread, acts only for a ServerPlayer and drops charges that are not
 * finite or are negative. It asks KiData to pay a cost derived from the charge. On success it
 * spawns a SpiritBombEntity with the unscaled charge and plays a deep growl; otherwise it shows
 * the empty-Ki notice.
 */
package com.torrilin.network.packet;

import com.torrilin.attachment.KiData;
import com.torrilin.attachment.ModAttachments;
import com.torrilin.entity.SpiritBombEntity;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SpiritBombFirePayload(float chargePower) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<SpiritBombFirePayload> TYPE =
        new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("dragonball", "spirit_bomb_fire"));

    public static final StreamCodec<ByteBuf, SpiritBombFirePayload> STREAM_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.FLOAT, SpiritBombFirePayload::chargePower,
            SpiritBombFirePayload::new
        );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SpiritBombFirePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                // A negative or NaN charge ends the request silently, with nothing spent and no
                // message.
                if (!Float.isFinite(payload.chargePower()) || payload.chargePower() < 0f) {
                    return;
                }
                KiData kiData = player.getData(ModAttachments.KI_DATA);

                // Cost is 20 Ki per point of charge, with a floor of 30 that applies below 1.5:
                // charge 1.0 costs 30 and charge 3.0 costs 60. Unlike the beam, no form multiplier
                // is applied.
                float requiredKi = Math.max(30f, payload.chargePower() * 20f);
                if (kiData.consumeKi(requiredKi)) {
                    SpiritBombEntity bomb = new SpiritBombEntity(player.level(), player, payload.chargePower());
                    player.level().addFreshEntity(bomb);

                    // Pitch 0.7 lowers the vanilla growl and volume 2.0 lets it carry farther; the
                    // null player means the firer hears it too.
                    player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.ENDER_DRAGON_GROWL, SoundSource.PLAYERS, 2.0f, 0.7f);
                } else {
                    player.displayClientMessage(Component.translatable("message.dragonball.ki_empty"), true);
                }
            }
        });
    }
}
