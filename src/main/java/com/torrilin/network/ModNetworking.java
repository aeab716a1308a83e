/*
 * Registers every custom network payload of the mod with the NeoForge payload registrar when the
 * mod bus fires RegisterPayloadHandlersEvent. Each registration binds a payload TYPE id and its
 * STREAM_CODEC to a lambda that forwards to that payload's static handle method. Ten payloads are
 * client-to-server requests handled on the server. The two Sync payloads are server-to-client
 * updates handled on the client. Both sides must register the same set under the same version
 * string for the channel to match.
 */
package com.torrilin.network;

import com.torrilin.network.packet.DragonRushComboPayload;
import com.torrilin.network.packet.FlightCrashPayload;
import com.torrilin.network.packet.FlightTogglePayload;
import com.torrilin.network.packet.InstantTransmissionPayload;
import com.torrilin.network.packet.KamehamehaFirePayload;
import com.torrilin.network.packet.KiBlastFirePayload;
import com.torrilin.network.packet.KiChargePayload;
import com.torrilin.network.packet.MeditationTogglePayload;
import com.torrilin.network.packet.SpiritBombFirePayload;
import com.torrilin.network.packet.SyncKiPayload;
import com.torrilin.network.packet.SyncTrackingPlayerKiPayload;
import com.torrilin.network.packet.TransformPayload;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "dragonball", bus = EventBusSubscriber.Bus.MOD)
public class ModNetworking {

    /**
     * Called once per registration event. Every payload must be registered here before it can be
     * sent in either direction.
     */
    @SubscribeEvent
    public static void registerPayloads(final RegisterPayloadHandlersEvent event) {
        // All payloads share the "dragonball" namespace and one version string. Client and server
        // must agree on both for the connection to accept these payloads.
        PayloadRegistrar registrar = event.registrar("dragonball").versioned("2.0.0");

        // Client -> Server
        registrar.playToServer(
                KiChargePayload.TYPE,
                KiChargePayload.STREAM_CODEC,
                (payload, context) -> KiChargePayload.handle(payload, context)
        );

        registrar.playToServer(
                FlightTogglePayload.TYPE,
                FlightTogglePayload.STREAM_CODEC,
                (payload, context) -> FlightTogglePayload.handle(payload, context)
        );

        registrar.playToServer(
                TransformPayload.TYPE,
                TransformPayload.STREAM_CODEC,
                (payload, context) -> TransformPayload.handle(payload, context)
        );

        registrar.playToServer(
                KamehamehaFirePayload.TYPE,
                KamehamehaFirePayload.STREAM_CODEC,
                (payload, context) -> KamehamehaFirePayload.handle(payload, context)
        );

        registrar.playToServer(
                KiBlastFirePayload.TYPE,
                KiBlastFirePayload.STREAM_CODEC,
                (payload, context) -> KiBlastFirePayload.handle(payload, context)
        );

        registrar.playToServer(
                SpiritBombFirePayload.TYPE,
                SpiritBombFirePayload.STREAM_CODEC,
                (payload, context) -> SpiritBombFirePayload.handle(payload, context)
        );

        registrar.playToServer(
                MeditationTogglePayload.TYPE,
                MeditationTogglePayload.STREAM_CODEC,
                (payload, context) -> MeditationTogglePayload.handle(payload, context)
        );

        registrar.playToServer(
                FlightCrashPayload.TYPE,
                FlightCrashPayload.STREAM_CODEC,
                (payload, context) -> FlightCrashPayload.handle(payload, context)
        );

        registrar.playToServer(
                InstantTransmissionPayload.TYPE,
                InstantTransmissionPayload.STREAM_CODEC,
                (payload, context) -> InstantTransmissionPayload.handle(payload, context)
        );

        // Carries a target entity id and a phase number. The server handler decides whether each
        // phase is allowed.
        registrar.playToServer(
                DragonRushComboPayload.TYPE,
                DragonRushComboPayload.STREAM_CODEC,
                (payload, context) -> DragonRushComboPayload.handle(payload, context)
        );

        // Server -> Client
        registrar.playToClient(
                SyncKiPayload.TYPE,
                SyncKiPayload.STREAM_CODEC,
                (payload, context) -> SyncKiPayload.handle(payload, context)
        );

        // Server-to-client payloads are decoded and handled on the receiving client only.
        registrar.playToClient(
                SyncTrackingPlayerKiPayload.TYPE,
                SyncTrackingPlayerKiPayload.STREAM_CODEC,
                (payload, context) -> SyncTrackingPlayerKiPayload.handle(payload, context)
        );
    }
}
