/*
 * Relays a client's charging state to the receiving side, where the handler writes it into the
 * player's KiData attachment on the main thread.
 */
package com.torrilin.network.packet;

import com.torrilin.attachment.KiData;
import com.torrilin.attachment.ModAttachments;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record KiChargePayload(boolean charging) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<KiChargePayload> TYPE =
        new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("dragonball", "ki_charge"));

    /**
     * The flag is encoded as a single boolean, so each press or release adds only one byte of
     * payload.
     */
    public static final StreamCodec<ByteBuf, KiChargePayload> STREAM_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.BOOL, KiChargePayload::charging,
            KiChargePayload::new
        );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(KiChargePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            // Unlike the fire payloads, this handler accepts any Player rather than only a
            // ServerPlayer. A null player just skips the update, so the stored flag stays as it
            // was.
            if (player != null) {
                KiData kiData = player.getData(ModAttachments.KI_DATA);
                kiData.setCharging(payload.charging());
            }
        });
    }
}
