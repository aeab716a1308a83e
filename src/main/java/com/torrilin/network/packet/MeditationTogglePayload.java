/*
 * Switches a player's meditation flag on a client request and confirms the change on the player's
 * action bar. The handler runs on the main thread and acts only for a ServerPlayer. It stores the
 * new flag in KiData first and then picks the message by that same flag.
 */
package com.torrilin.network.packet;

import com.torrilin.attachment.KiData;
import com.torrilin.attachment.ModAttachments;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record MeditationTogglePayload(boolean meditating) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<MeditationTogglePayload> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("dragonball", "meditation_toggle"));
    public static final StreamCodec<ByteBuf, MeditationTogglePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, MeditationTogglePayload::meditating,
            MeditationTogglePayload::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(MeditationTogglePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                KiData kiData = player.getData(ModAttachments.KI_DATA);
                // The flag is stored exactly as sent, so a repeated true or false leaves it
                // unchanged and just shows the same message again.
                kiData.setMeditating(payload.meditating());

                if (payload.meditating()) {
                    // The second argument, true, puts the text on the action bar instead of in
                    // chat; the § codes colour it aqua here and grey when leaving.
                    player.displayClientMessage(Component.literal("§b✦ Meditasyona başladın... Zihnin ve Ki enerjin genişliyor!"), true);
                } else {
                    player.displayClientMessage(Component.literal("§7Meditasyondan çıktın."), true);
                }
            }
        });
    }
}
