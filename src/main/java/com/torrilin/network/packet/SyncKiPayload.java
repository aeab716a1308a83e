/*
 * Pushes a full snapshot of the player's Ki state from the server to that player's client. The
 * hand-written codec writes eight fields in a fixed order and reads them back in the same order.
 * The handler then hands the values to ClientKiHandler and copies them into the local player's
 * KiData, so both client-side views hold what the server sent.
 */
package com.torrilin.network.packet;

import com.torrilin.attachment.KiData;
import com.torrilin.attachment.ModAttachments;
import com.torrilin.client.ClientKiHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SyncKiPayload(
        float currentKi,
        float maxKi,
        int formId,
        boolean isFlying,
        boolean isCharging,
        boolean isMeditating,
        int powerLevel,
        int maxUnlockedForm
) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<SyncKiPayload> TYPE =
        new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("dragonball", "sync_ki"));

    /**
     * StreamCodec.of pairs the encoder and decoder by position only, so each write below must
     * match the read in the same place, and adding a field means changing both lists together. The
     * ints use fixed four-byte writeInt, so the body is always 4+4+4+1+1+1+4+4 = 23 bytes.
     */
    public static final StreamCodec<ByteBuf, SyncKiPayload> STREAM_CODEC = StreamCodec.of(
        (buf, payload) -> {
            buf.writeFloat(payload.currentKi());
            buf.writeFloat(payload.maxKi());
            buf.writeInt(payload.formId());
            buf.writeBoolean(payload.isFlying());
            buf.writeBoolean(payload.isCharging());
            buf.writeBoolean(payload.isMeditating());
            buf.writeInt(payload.powerLevel());
            buf.writeInt(payload.maxUnlockedForm());
        },
        buf -> new SyncKiPayload(
            buf.readFloat(),
            buf.readFloat(),
            buf.readInt(),
            buf.readBoolean(),
            buf.readBoolean(),
            buf.readBoolean(),
            buf.readInt(),
            buf.readInt()
        )
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SyncKiPayload payload, IPayloadContext context) {
        // The handler reads Minecraft.getInstance, a client-side class, so it is meant to run
        // where this packet arrives on the client.
        context.enqueueWork(() -> {
            ClientKiHandler.update(
                payload.currentKi(),
                payload.maxKi(),
                payload.formId(),
                payload.isFlying(),
                payload.isCharging(),
                payload.isMeditating(),
                payload.powerLevel(),
                payload.maxUnlockedForm()
            );

            // Mirror the values into the local player's attachment
            Minecraft mc = Minecraft.getInstance();
            // mc.player is null while no local player exists, so the attachment copy is skipped,
            // but ClientKiHandler above has still received the values.
            if (mc.player != null) {
                KiData kiData = mc.player.getData(ModAttachments.KI_DATA);
                kiData.setMaxKi(payload.maxKi());
                kiData.setCurrentKi(payload.currentKi());
                kiData.setFormId(payload.formId());
                kiData.setFlying(payload.isFlying());
                kiData.setCharging(payload.isCharging());
                kiData.setMeditating(payload.isMeditating());
                kiData.setPowerLevel(payload.powerLevel());
                kiData.setMaxUnlockedForm(payload.maxUnlockedForm());
            }
        });
    }
}
