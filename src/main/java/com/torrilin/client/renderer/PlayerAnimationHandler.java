package com.torrilin.client.renderer;

import com.torrilin.client.ClientKiHandler;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;

import org.joml.Matrix4f;

/**
 * Client-only game-bus listener. Both handlers act only on the local player, so other players are
 * never tilted or given a sphere.
 */
@EventBusSubscriber(
        modid = "dragonball",
        bus = EventBusSubscriber.Bus.GAME,
        value = Dist.CLIENT
)
public class PlayerAnimationHandler {

    private static final ResourceLocation SPHERE_TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/beacon_beam.png");

    @SubscribeEvent
    public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        if (!(event.getEntity() instanceof AbstractClientPlayer player)) return;
        // Applica solo al proprio giocatore locale
        if (player != Minecraft.getInstance().player) return;

        // Tilt applies only while ki flight is active and the player is airborne.
        if (ClientKiHandler.isFlying() && !player.onGround()) {
            Vec3 vel = player.getDeltaMovement();
            double speed = vel.length();

            // Applica inclinazione solo se la velocità è sufficiente
            if (speed > 0.05) {
                // No push: the transforms stay on the stack for the player model drawn after this
                // event. The X tilt is wrapped between the yaw and its inverse, about a pivot 0.75
                // up, so the lean is about the player's sideways axis through mid-body whichever
                // way they face.
                PoseStack poseStack = event.getPoseStack();

                float cameraPitch = player.getXRot(); // pitch: -90 (su) a 90 (giù)

                // Angolo di inclinazione proporzionale al pitch della camera
                float targetPitch = 78.0f + (cameraPitch * 0.85f);

                // Smorzamento morbido basato sulla velocità attuale
                float speedFactor = Math.min(1.0f, (float) (speed / 0.16));
                // Target tilt is 1.5° looking straight up, 78° looking level and 154.5° looking
                // straight down. speedFactor reaches 1 at 0.16 blocks per tick and is already
                // about 0.31 just above the 0.05 threshold. Looking level at 0.08 gives 78 × 0.5 =
                // 39°.
                float actualPitch = targetPitch * speedFactor;

                // Yaw del giocatore nel sistema del modello
                float yaw = 180.0f - player.getYRot();

                // Sposta il centro di rotazione al centro del corpo (siamo a Y=0 standing)
                poseStack.translate(0.0f, 0.75f, 0.0f);

                // Ruota per allinearsi allo yaw del giocatore
                poseStack.mulPose(Axis.YP.rotationDegrees(yaw));

                // Inclinazione in avanti (faccia verso il basso)
                poseStack.mulPose(Axis.XP.rotationDegrees(-actualPitch));

                // Ripristina lo yaw per non influenzare le animazioni del corpo/arti
                poseStack.mulPose(Axis.YP.rotationDegrees(-yaw));

                // Riporta il centro di rotazione a terra
                poseStack.translate(0.0f, -0.75f, 0.0f);
            }
        }
    }

    @SubscribeEvent
    public static void onRenderPlayerPost(RenderPlayerEvent.Post event) {
        if (!(event.getEntity() instanceof AbstractClientPlayer player)) return;
        if (player != Minecraft.getInstance().player) return;

        // --- RENDER 3D DI SPIRIT BOMB (SFERA DI ENERGIA SOPRA TESTA) ---
        if (ClientKiHandler.isChargingSpiritBomb()) {
            float charge = ClientKiHandler.getSpiritBombCharge();
            // Radius is 0.4 at zero charge and reaches the 2.8 cap at about 5.33 charge. A charge
            // of 2 gives 1.3.
            float radius = Math.min(2.8f, 0.4f + (charge * 0.45f));

            PoseStack poseStack = event.getPoseStack();
            MultiBufferSource buffer = event.getMultiBufferSource();
            float partialTick = event.getPartialTick();

            // --- ANIMAZIONI ---
            float time = (player.tickCount + partialTick);
            
            // Balanced push and pop, so the sphere's transforms do not leak into later rendering.
            poseStack.pushPose();

            // Posiziona la sfera tridimensionale sopra la testa del giocatore
            poseStack.translate(0.0f, 3.2f + (radius * 0.5f), 0.0f); 
            
            // Rotazione dinamica
            poseStack.mulPose(Axis.YP.rotationDegrees(time * 8.0f));
            // Combined spin of 8° per tick about Y and 5° per tick about Z. The centre sits at 3.2
            // + radius / 2, so the sphere rises as it grows, reaching 4.6 at full size.
            poseStack.mulPose(Axis.ZP.rotationDegrees(time * 5.0f));

            // Only the outer shell pulses, by ±4% with a period of about 21 ticks (2π / 0.3).
            float pulse = 1.0f + 0.04f * Mth.sin(time * 0.3f);

            // One buffer serves all three shells, and the time-based offset scrolls the texture.
            VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.energySwirl(SPHERE_TEXTURE, time * 0.02f, 0f));
            Matrix4f matrix = poseStack.last().pose();

            // 1. Guscio Esterno Alone (Massiccio - Azzurro)
            com.torrilin.client.renderer.SpiritBombRenderer.renderUVSphere(
                    vertexConsumer, matrix, radius * 1.08f * pulse, 16, 24, 
                    0.25f, 0.85f, 1.0f, 0.70f
            );

            // 2. Bagliore Intermedio (Ciano misto a bianco)
            com.torrilin.client.renderer.SpiritBombRenderer.renderUVSphere(
                    vertexConsumer, matrix, radius * 0.88f,
                    14, 20, 
                    0.65f, 0.95f, 1.0f, 0.85f
            );

            // 3. Core Solido Abbagliante (Bianco puro)
            com.torrilin.client.renderer.SpiritBombRenderer.renderUVSphere(
                    vertexConsumer, matrix, radius * 0.50f,
                    12, 16, 
                    1.0f, 1.0f, 1.0f, 1.0f
            );

            poseStack.popPose();
        }
    }
}
