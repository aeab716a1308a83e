/*
 * Empty client-to-server packet that asks the server to fire one Ki blast. On the server thread
 * the handler tries to spend 10 Ki. On success it adds a blast entity built from the player's
 * level and the player and plays a launch sound; otherwise it shows the Ki-empty message. The
 * packet carries no data, so the server builds the blast only from its own state for that player.
 */
package com.torrilin.network.packet;

import com.torrilin.attachment.KiData;
import com.torrilin.attachment.ModAttachments;
import com.torrilin.entity.KiBlastEntity;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record KiBlastFirePayload() implements CustomPacketPayload {

    public static final Type<KiBlastFirePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("dragonball", "ki_blast_fire"));

    /**
     * unit writes no bytes and always decodes to this one instance, which works because the record
     * has no fields.
     */
    public static final StreamCodec<ByteBuf, KiBlastFirePayload> STREAM_CODEC = StreamCodec.unit(new KiBlastFirePayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final KiBlastFirePayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                KiData kiData = player.getData(ModAttachments.KI_DATA);

                // Her Ki atışı 10 Ki harcar
                if (kiData.consumeKi(10f)) {
                    player.level().addFreshEntity(new KiBlastEntity(player.level(), player));
                    player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                            SoundEvents.FIREWORK_ROCKET_LAUNCH, SoundSource.PLAYERS, 1.0f, 1.6f);
                } else {
                    player.displayClientMessage(Component.translatable("message.dragonball.ki_empty"), true);
                }
            }
        });
    }
}
