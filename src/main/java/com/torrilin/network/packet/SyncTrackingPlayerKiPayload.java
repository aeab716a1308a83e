/*
 * Sends another player's Ki readings to a client so it can show them. The codec packs six fields
 * in a set order. On the main thread, the handler passes them unchanged to
 * ClientKiHandler.updateTrackedPlayer, keyed by the target's entity id.
 */
package com.torrilin.network.packet;

import com.torrilin.client.ClientKiHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SyncTrackingPlayerKiPayload(
        int targetEntityId,
        int powerLevel,
        float currentKi,
        float maxKi,
        int formId,
        String playerName
) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<SyncTrackingPlayerKiPayload> TYPE =
        new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("dragonball", "sync_tracking_ki"));

    /**
     * The id, power level and form use VAR_INT, so small values stay short: an id of 100 fits in
     * one byte, while 300 needs two. The name is written as a length-prefixed UTF-8 string. The
     * order of fields here fixes both the wire order and the order of the constructor's arguments.
     */
    public static final StreamCodec<ByteBuf, SyncTrackingPlayerKiPayload> STREAM_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.VAR_INT, SyncTrackingPlayerKiPayload::targetEntityId,
            ByteBufCodecs.VAR_INT, SyncTrackingPlayerKiPayload::powerLevel,
            ByteBufCodecs.FLOAT, SyncTrackingPlayerKiPayload::currentKi,
            ByteBufCodecs.FLOAT, SyncTrackingPlayerKiPayload::maxKi,
            ByteBufCodecs.VAR_INT, SyncTrackingPlayerKiPayload::formId,
            ByteBufCodecs.STRING_UTF8, SyncTrackingPlayerKiPayload::playerName,
            SyncTrackingPlayerKiPayload::new
        );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SyncTrackingPlayerKiPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            ClientKiHandler.updateTrackedPlayer(
                payload.targetEntityId(),
                payload.powerLevel(),
                payload.currentKi(),
                payload.maxKi(),
                payload.formId(),
                payload.playerName()
            );
        });
    }
}
