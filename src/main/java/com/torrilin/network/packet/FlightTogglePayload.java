/*
 * Toggles Ki flight on the server when the client sends an empty request. The current state comes
 * from the KiData attachment. Turning flight on needs at least 5 Ki; it sets the attachment flag
 * and the vanilla mayfly and flying abilities, and picks a fly speed by form. Turning flight off
 * restores the default speed and removes flight abilities except in creative and spectator. The
 * changed abilities are sent to the client, and an action-bar message is shown.
 */
package com.torrilin.network.packet;

import com.torrilin.attachment.KiData;
import com.torrilin.attachment.ModAttachments;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record FlightTogglePayload() implements CustomPacketPayload {

    public static final Type<FlightTogglePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("dragonball", "flight_toggle"));

    /**
     * The payload has no fields, so nothing is written and every decode yields the same instance.
     */
    public static final StreamCodec<ByteBuf, FlightTogglePayload> STREAM_CODEC = StreamCodec.unit(new FlightTogglePayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final FlightTogglePayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                KiData kiData = player.getData(ModAttachments.KI_DATA);
                // The toggle follows the attachment's flag, not the vanilla flying ability, so the
                // two stay in step only through this handler.
                boolean willFly = !kiData.isFlying();

                if (willFly) {
                    // Uçmak için en az 5 Ki gerekir
                    if (kiData.getCurrentKi() >= 5.0f) {
                        kiData.setFlying(true);
                        player.getAbilities().mayfly = true;
                        player.getAbilities().flying = true;
                        
                        // Form bazlı uçuş hızlarını ayarla
                        float speed = 0.08f;
                        switch (kiData.getFormId()) {
                            case KiData.FORM_SSJ1 -> speed = 0.12f;
                            case KiData.FORM_SSJ2 -> speed = 0.16f;
                            case KiData.FORM_SSJ3 -> speed = 0.20f;
                            case KiData.FORM_ULTRA_INSTINCT -> speed = 0.26f;
                            case KiData.FORM_KAIOKEN -> speed = 0.14f;
                        }
                        player.getAbilities().setFlyingSpeed(speed);
                        // Sends the changed abilities to the client, which is needed for the
                        // client to actually start flying.
                        player.onUpdateAbilities();
                        player.displayClientMessage(Component.translatable("message.dragonball.flight_enabled"), true);
                    } else {
                        // With less than 5 Ki nothing changes; only the message is shown.
                        player.displayClientMessage(Component.translatable("message.dragonball.ki_empty"), true);
                    }
                } else {
                    // Uçuşu kapat
                    kiData.setFlying(false);
                    // Resets to the vanilla default fly speed in every game mode.
                    player.getAbilities().setFlyingSpeed(0.05f);
                    // Creative and spectator players keep their own flight ability when Ki flight
                    // ends.
                    if (!player.isCreative() && !player.isSpectator()) {
                        player.getAbilities().mayfly = false;
                        player.getAbilities().flying = false;
                    }
                    player.onUpdateAbilities();
                    player.displayClientMessage(Component.translatable("message.dragonball.flight_disabled"), true);
                }
            }
        });
    }
}
