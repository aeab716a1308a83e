/*
 * Client-to-server request to switch the sender into a transformation form by number, plus the
 * shared formName lookup used for chat text. The handler checks the requested id against KiData's
 * unlocked maximum, stores it, plays the transform sound for any form other than base, and echoes
 * the form name on the action bar. formName is static, so items such as the holy water can name a
 * form without sending a packet.
 */
package com.torrilin.network.packet;

import com.torrilin.attachment.KiData;
import com.torrilin.attachment.ModAttachments;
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

public record TransformPayload(int formId) implements CustomPacketPayload {

    public static final Type<TransformPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("dragonball", "transform"));

    public static final StreamCodec<ByteBuf, TransformPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, TransformPayload::formId,
            TransformPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    // Form numarasının görünen adı
    public static String formName(int formId) {
        // The base form has no case of its own and, like any unmatched id, falls to the default
        // name. The cases use KiData's constants, so the names follow whatever numbers those hold.
        return switch (formId) {
            case KiData.FORM_SSJ1 -> "Süper Saiyan";
            case KiData.FORM_SSJ2 -> "Süper Saiyan 2";
            case KiData.FORM_SSJ3 -> "Süper Saiyan 3";
            case KiData.FORM_ULTRA_INSTINCT -> "Ultra İçgüdü";
            case KiData.FORM_KAIOKEN -> "Kaio-ken";
            default -> "Normal Form";
        };
    }

    public static void handle(final TransformPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                KiData kiData = player.getData(ModAttachments.KI_DATA);
                int form = payload.formId();

                // Sadece normal form, Kaio-ken veya açılmış formlara geçilebilir
                boolean allowed = form == KiData.FORM_BASE || form == KiData.FORM_KAIOKEN
                        || (form >= KiData.FORM_SSJ1 && form <= kiData.getMaxUnlockedForm());
                // Refused ids are those below FORM_SSJ1 other than base and Kaio-ken, and those
                // above the unlocked maximum. Example: with maximum 1, a request for 2 lands here
                // and the current form stays as it was.
                if (!allowed) {
                    player.displayClientMessage(Component.literal("§c§l[DÖNÜŞÜM] §7Bu form henüz kilitli!"), true);
                    return;
                }

                kiData.setFormId(form);
                // The form is stored only after the check passes. Returning to base is silent,
                // while every other form, Kaio-ken included, plays the transform sound.
                if (form != KiData.FORM_BASE) {
                    player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                            ModSounds.TRANSFORM_SSJ.get(), SoundSource.PLAYERS, 1.5f, 1.0f);
                }
                player.displayClientMessage(Component.literal("§6§l[DÖNÜŞÜM] §e" + formName(form)), true);
            }
        });
    }
}
