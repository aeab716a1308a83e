// Stand-in for net.neoforged.neoforge.network.registration.PayloadRegistrar (NeoForge): keeps each payload type's codec, direction and handler.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Only one-way play payloads exist here. NeoForge also offers playBidirectional, configuration and
 * optional payloads.
 */
public class PayloadRegistrar {
    /**
     * The version is stored but never compared. NeoForge rejects mismatched payload versions when
     * connecting.
     */
    public record Registration<T extends CustomPacketPayload>(StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler, boolean toServer, String version) {}

    private static final Map<ResourceLocation, Registration<?>> REGISTRATIONS = new HashMap<>();
    private final String version;

    public PayloadRegistrar(String version) { this.version = version; }

    public PayloadRegistrar versioned(String version) { return new PayloadRegistrar(version); }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(type, new Registration<>(codec, handler, true, version));
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(type, new Registration<>(codec, handler, false, version));
    }

    private PayloadRegistrar add(CustomPacketPayload.Type<?> type, Registration<?> registration) {
        if (REGISTRATIONS.putIfAbsent(type.id(), registration) != null) throw new IllegalStateException("Payload " + type.id() + " registered twice");
        return this;
    }

    public static Registration<?> registration(ResourceLocation id) { return REGISTRATIONS.get(id); }
}
