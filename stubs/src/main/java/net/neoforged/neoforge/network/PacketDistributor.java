// Stand-in for net.neoforged.neoforge.network.PacketDistributor (NeoForge): sends a payload across the integrated connection: encoded with its STREAM_CODEC into a ByteBuf, decoded, then handled on the other side.
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... more) {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.player == null) throw new IllegalStateException("No client connection to send " + payload.type().id());
        // No network is crossed. deliver encodes, decodes and handles each payload at once, on the
        // calling thread.
        deliver(payload, true, mc.player.serverPlayer);
        for (CustomPacketPayload p : more) deliver(p, true, mc.player.serverPlayer);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... more) {
        Minecraft mc = Minecraft.getInstance();
        // Only the local client's player receives. Payloads for any other ServerPlayer are
        // dropped, unlike NeoForge, which sends to that player.
        if (mc == null || mc.player == null || mc.player.serverPlayer != player) return;
        deliver(payload, false, mc.player);
        for (CustomPacketPayload p : more) deliver(p, false, mc.player);
    }

    /** To the client if its player tracks the entity: another entity within the type's tracking range. */
    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload, CustomPacketPayload... more) {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.player == null) return;
        ServerPlayer viewer = mc.player.serverPlayer;
        double range = entity.getType().clientTrackingRange() * 16.0;
        // Tracking is a 3D distance check against the range in chunks times 16 (10 chunks gives
        // 160 blocks). The game compares horizontal distance, capped by view distance.
        if (viewer == entity || viewer.level() != entity.level() || viewer.distanceToSqr(entity) > range * range) return;
        deliver(payload, false, mc.player);
        for (CustomPacketPayload p : more) deliver(p, false, mc.player);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(CustomPacketPayload payload, boolean toServer, Player receiver) {
        PayloadRegistrar.Registration<T> reg = (PayloadRegistrar.Registration<T>) PayloadRegistrar.registration(payload.type().id());
        if (reg == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        if (reg.toServer() != toServer) throw new IllegalStateException("Payload " + payload.type().id() + " may not be sent " + (toServer ? "to the server" : "to a client"));
        ByteBuf buf = Unpooled.buffer();
        reg.codec().encode(buf, (T) payload);
        T decoded = reg.codec().decode(buf);
        if (buf.isReadable()) throw new IllegalStateException("Payload " + payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
        reg.handler().handle(decoded, () -> receiver);
    }
}
