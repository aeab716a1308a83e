package com.torrilin.client.renderer;

import com.torrilin.attachment.KiData;
import com.torrilin.attachment.ModAttachments;
import com.torrilin.client.ClientKiHandler;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

/**
 * AuraRenderLayer
 * ─────────────────
 * RenderLayer que dibuja un aura de ki alrededor del jugador.
 * - Usa RenderType.energySwirl() para garantizar transparencia y efecto "aura".
 * - Geometría escalonada para dar forma de llama.
 * - Aura tumbada en el suelo mediante disco.
 * - Efecto de aura local mediante ClientKiHandler de forma simple.
 */
public class AuraRenderLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * Every part of the aura (disk, column and fins) is drawn with this one texture through a
     * single energySwirl buffer.
     */
    private static final ResourceLocation AURA_MIST_TEXTURE = ResourceLocation.fromNamespaceAndPath("dragonball", "textures/models/aura_mist.png");

    public AuraRenderLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer) {
        super(renderer);
    }

    /**
     * Draws nothing in base form unless the player is charging, meditating or flying. Color, size
     * and alpha come from the form, and meditation overrides the form.
     */
    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                       AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {

        // Leer estado del ki (local player vs remoto)
        int formId;
        boolean isCharging, isMeditating, isFlying;
        // The local player reads ClientKiHandler; every other player reads the KI_DATA attachment
        // on the entity.
        if (player == Minecraft.getInstance().player) {
            formId       = ClientKiHandler.getFormId();
            isCharging   = ClientKiHandler.isCharging();
            isMeditating = ClientKiHandler.isMeditating();
            isFlying     = ClientKiHandler.isFlying();
        } else {
            KiData kiData = player.getData(ModAttachments.KI_DATA);
            formId       = kiData.getFormId();
            isCharging   = kiData.isCharging();
            isMeditating = kiData.isMeditating();
            isFlying     = kiData.isFlying();
        }

        // Early exit before any buffer is requested, so a player with no aura state adds no
        // geometry.
        if (formId == KiData.FORM_BASE && !isCharging && !isMeditating && !isFlying) return;

        // ── Color y tamaño por forma ──────────────────────────────
        float r, g, b;
        float auraSize;
        // Priority is charging 0.90, then flying 0.75, then 0.65. Meditation replaces this with
        // 0.70 below.
        float baseAlpha = isCharging ? 0.90f : (isFlying ? 0.75f : 0.65f);
        switch (formId) {
            case KiData.FORM_SSJ1 -> { r = 1.00f; g = 0.85f; b = 0.15f; auraSize = 1.08f; } // Oro
            case KiData.FORM_SSJ2 -> { r = 1.00f; g = 0.98f; b = 0.30f; auraSize = 1.15f; } // SSJ
            case KiData.FORM_SSJ3 -> { r = 1.00f; g = 0.68f; b = 0.05f; auraSize = 1.28f; } // SS2
            case KiData.FORM_ULTRA_INSTINCT -> { r = 0.82f; g = 0.94f; b = 1.00f; auraSize = 1.12f; } // Blanco
            case KiData.FORM_KAIOKEN -> { r = 1.00f; g = 0.05f; b = 0.05f; auraSize = 1.10f; } // SYH
            default -> { r = 0.40f; g = 0.88f; b = 1.00f; auraSize = 1.00f; } // Azul
        }
        // Meditation wins over the form color, so a transformed player who meditates shows the
        // meditation cyan.
        if (isMeditating) {
            r = 0.45f; g = 0.95f; b = 1.00f; auraSize = 0.95f; baseAlpha = 0.70f;
        }
        // Applied after the meditation override, so charging always enlarges. Example: SSJ3 while
        // charging gives 1.28 + 0.20 = 1.48.
        if (isCharging) auraSize += 0.20f;

        // Scroll de textura para el movimiento ondulante de la niebla
        float vOffset = -ageInTicks * (isCharging ? 0.08f : 0.04f);
        // The V offset goes more negative as ageInTicks grows, scrolling the mist texture.
        // Example: at ageInTicks 100 it is -4 idle and -8 while charging.
        VertexConsumer consumer = buffer.getBuffer(RenderType.energySwirl(AURA_MIST_TEXTURE, 0.0f, vOffset));
        // Isolates the aura transforms from the player pose; popped before particles are spawned.
        poseStack.pushPose();

        // Pulsación sutil del aura
        float pulse   = 1.0f + (isCharging ? 0.07f : 0.03f) * Mth.sin(ageInTicks * 0.45f);

        // Disco de aura en el suelo — se activa si está de pie y transformado/meditando/cargando
        if (player.onGround() && (isCharging || isMeditating || formId != KiData.FORM_BASE)) {
            poseStack.pushPose();
            // In this layer's model space Y grows downward, so 1.48 sits just above the feet and
            // negative Y is above the head.
            poseStack.translate(0.0f, 1.48f, 0.0f); // Ligeramente sobre el piso
            // The disk is built in the XY plane, and this 90° turn about X lays it flat in XZ.
            poseStack.mulPose(Axis.XP.rotationDegrees(90.0f)); // Quedar horizontal

            // Pulse runs from 0.97 to 1.03 idle and 0.93 to 1.07 while charging. Example: SSJ1
            // charging at peak pulse gives 1.40 × 1.28 × 1.07 ≈ 1.92.
            float diskSize = (isCharging ? 1.40f : 1.00f) * auraSize * pulse;
            // Passed as the pose after translate and rotate, so the disk geometry uses the local
            // XY plane.
            renderGroundDisk(consumer, poseStack.last().pose(), diskSize, r, g, b, 0.70f);
            // Restores the pose so the column and fins are not rotated flat.
            poseStack.popPose();
        }

        // Columna de niebla con 4 anillos y cuellos estrangulados (vacíos en el centro)
        renderAuraColumn(consumer, poseStack.last().pose(),
            1.05f * auraSize * pulse,   // radioBottom: Anillo inferior
            1.45f * auraSize * pulse,   // radioMid: Anillo medio
            1.50f * auraSize * pulse,   // radioHead: El más ancho, a la altura de la cabeza
            1.20f * auraSize * pulse,   // radioTop: Cuello de botella (estrangulado)
            1.48f, 0.35f, -0.65f, -1.70f, // Alturas Y: base, mid, head, top
            vOffset, r, g, b, baseAlpha);

        // Plumas desgarradas que cubren solo el borde del anillo ancho
        renderFlameFins(consumer, poseStack.last().pose(), auraSize * pulse,
                vOffset, r, g, b, baseAlpha * 0.75f);

        poseStack.popPose();

        // Partículas ocasionales de chispas con Formas Avanzadas
        if ((formId == KiData.FORM_SSJ2 || formId == KiData.FORM_SSJ3)
                && player.level().random.nextFloat() < (isCharging ? 0.50f : 0.20f)) {
            // Spawn point is within ±0.9 blocks horizontally of the player and 0 to 2.3 blocks
            // above the feet.
            double ox = player.getX() + (player.level().random.nextDouble() - 0.5) * 1.8;
            double oy = player.getY() + player.level().random.nextDouble() * 2.3;
            double oz = player.getZ() + (player.level().random.nextDouble() - 0.5) * 1.8;
            // The roll happens on every render call, so sparks per second follow the frame rate.
            player.level().addParticle(ParticleTypes.ELECTRIC_SPARK,
                ox, oy, oz, 0, 0.12, 0);
        } else if (formId == KiData.FORM_ULTRA_INSTINCT
                && player.level().random.nextFloat() < (isCharging ? 0.60f : 0.30f)) {
            // Spread is ±0.8 blocks horizontally and up to 2.0 blocks high, with a slower upward
            // drift than the sparks.
            double ox = player.getX() + (player.level().random.nextDouble() - 0.5) * 1.6;
            double oy = player.getY() + player.level().random.nextDouble() * 2.0;
            double oz = player.getZ() + (player.level().random.nextDouble() - 0.5) * 1.6;
            player.level().addParticle(ParticleTypes.END_ROD, ox, oy, oz, 0, 0.06, 0);
        }
    }

    /**
     * Renderiza un cilindrillo multi-anillo (truncated cone) con anillos expandiéndose
     * y cayendo (scalloped/vaporous) creando un vacío central.
     */
    private void renderAuraColumn(VertexConsumer buffer, Matrix4f matrix,
                                  float radiusBottom, float radiusMid, float radiusHead, float radiusTop,
                                  float yBottom, float yMid, float yHead, float yTop,
                                  float vOffset, float r, float g, float b, float alpha) {
        // Each segment emits three quads of four vertices, so 14 segments make 42 quads around the
        // column.
        int segs = 14;
        
        // Coordenadas V avanzando hacia arriba
        float v0 = 1.0f + vOffset;
        // V steps from 1 at the base to 0 at the top, all shifted by vOffset so the texture
        // scrolls along the column.
        float v1 = 0.65f + vOffset;
        float v2 = 0.30f + vOffset;
        float v3 = 0.0f + vOffset;

        for (int i = 0; i < segs; i++) {
            // a2 for the last segment is 2π, which closes the ring onto the first vertex.
            float a1 = (float) (i * 2.0 * Math.PI / segs);
            float a2 = (float) ((i + 1) * 2.0 * Math.PI / segs);
            float c1 = (float) Math.cos(a1), s1 = (float) Math.sin(a1);
            float c2 = (float) Math.cos(a2), s2 = (float) Math.sin(a2);
            
            // U spans 0 to 1 once around the ring, so the texture wraps exactly one time.
            float u0 = (float) i / segs;
            float u1 = (float) (i + 1) / segs;

            // 1. Banda inferior: de la base al anillo medio
            buffer.addVertex(matrix, c1 * radiusBottom, yBottom, s1 * radiusBottom).setColor(r, g, b, alpha * 0.4f).setUv(u0, v0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(c1, 0, s1);
            buffer.addVertex(matrix, c2 * radiusBottom, yBottom, s2 * radiusBottom).setColor(r, g, b, alpha * 0.4f).setUv(u1, v0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(c2, 0, s2);
            buffer.addVertex(matrix, c2 * radiusMid, yMid, s2 * radiusMid).setColor(r, g, b, alpha).setUv(u1, v1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(c2, 0, s2);
            buffer.addVertex(matrix, c1 * radiusMid, yMid, s1 * radiusMid).setColor(r, g, b, alpha).setUv(u0, v1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(c1, 0, s1);

            // 2. Anillo de expansión superior
            buffer.addVertex(matrix, c1 * radiusMid, yMid, s1 * radiusMid).setColor(r, g, b, alpha).setUv(u0, v1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(c1, 0, s1);
            buffer.addVertex(matrix, c2 * radiusMid, yMid, s2 * radiusMid).setColor(r, g, b, alpha).setUv(u1, v1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(c2, 0, s2);
            buffer.addVertex(matrix, c2 * radiusHead, yHead, s2 * radiusHead).setColor(r, g, b, alpha * 0.8f).setUv(u1, v2).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(c2, 0, s2);
            buffer.addVertex(matrix, c1 * radiusHead, yHead, s1 * radiusHead).setColor(r, g, b, alpha * 0.8f).setUv(u0, v2).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(c1, 0, s1);

            // 3. Cuello de estrangulamiento superior (se cierra formando el óvalo puntiagudo)
            buffer.addVertex(matrix, c1 * radiusHead, yHead, s1 * radiusHead).setColor(r, g, b, alpha * 0.8f).setUv(u0, v2).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(c1, 0, s1);
            buffer.addVertex(matrix, c2 * radiusHead, yHead, s2 * radiusHead).setColor(r, g, b, alpha * 0.8f).setUv(u1, v2).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(c2, 0, s2);
            // The top ring is fully transparent, so the column fades out above the head instead of
            // ending in a hard edge.
            buffer.addVertex(matrix, c2 * radiusTop, yTop, s2 * radiusTop).setColor(r, g, b, 0.0f).setUv(u1, v3).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(c2, 0, s2);
            buffer.addVertex(matrix, c1 * radiusTop, yTop, s1 * radiusTop).setColor(r, g, b, 0.0f).setUv(u0, v3).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(c1, 0, s1);
        }
    }

    /**
     * Renderiza plumas desgarradas que se empinan y se agitan (upswept jagged)
     * como planos verticales cruzados alrededor del jugador.
     */
    private void renderFlameFins(VertexConsumer buffer, Matrix4f matrix,
                                  float scale, float vOffset,
                                  float r, float g, float b, float alpha) {
        // Each plane passes through the center and spans both sides, so four planes give eight
        // blades 45° apart.
        float[] angles = {0.0f, 45.0f, 90.0f, 135.0f};
        // Half-widths at the base, middle and tip. Example: at scale 1.0 a plane is 2.2 wide at
        // the feet, 3.3 at Y 0.20 and 1.6 at the tip.
        float w1 = 1.10f * scale;
        float w2 = 1.65f * scale;
        float w3 = 0.80f * scale;

        for (float deg : angles) {
            float rad = (float) Math.toRadians(deg);
            float cs = (float) Math.cos(rad);
            float sn = (float) Math.sin(rad);

            // 1. Tramo inferior: de la base estrecha al ancho medio
            buffer.addVertex(matrix, -cs * w1, 1.48f, -sn * w1).setColor(r, g, b, alpha * 0.3f).setUv(0.0f, 1.0f + vOffset).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(0, 1, 0);
            buffer.addVertex(matrix,  cs * w1, 1.48f,  sn * w1).setColor(r, g, b, alpha * 0.3f).setUv(1.0f, 1.0f + vOffset).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(0, 1, 0);
            buffer.addVertex(matrix,  cs * w2, 0.20f,  sn * w2).setColor(r, g, b, alpha).setUv(1.0f, 0.50f + vOffset).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(0, 1, 0);
            buffer.addVertex(matrix, -cs * w2, 0.20f, -sn * w2).setColor(r, g, b, alpha).setUv(0.0f, 0.50f + vOffset).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(0, 1, 0);

            // 2. Tramo superior que asciende estrechándose y se desvanece
            buffer.addVertex(matrix, -cs * w2, 0.20f, -sn * w2).setColor(r, g, b, alpha).setUv(0.0f, 0.50f + vOffset).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(0, 1, 0);
            buffer.addVertex(matrix,  cs * w2, 0.20f,  sn * w2).setColor(r, g, b, alpha).setUv(1.0f, 0.50f + vOffset).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(0, 1, 0);
            // The tip at Y -1.80 sits slightly above the column top (-1.70) and is fully
            // transparent.
            buffer.addVertex(matrix,  cs * w3, -1.80f,  sn * w3).setColor(r, g, b, 0.0f).setUv(1.0f, 0.0f + vOffset).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(0, 1, 0);
            buffer.addVertex(matrix, -cs * w3, -1.80f, -sn * w3).setColor(r, g, b, 0.0f).setUv(0.0f, 0.0f + vOffset).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(0, 1, 0);
        }
    }

    /**
     * Renderiza un disco en el suelo plano con fuerte desvanecimiento en los bordes.
     */
    private void renderGroundDisk(VertexConsumer buffer, Matrix4f matrix,
                                  float radius, float r, float g, float b, float alpha) {
        // Center vertex is darkened to half color at full alpha, and the rim is alpha 0, giving a
        // soft radial fade.
        int segs = 16;
        for (int i = 0; i < segs; i++) {
            float a1 = (float) (i * 2.0 * Math.PI / segs);
            float a2 = (float) ((i + 1) * 2.0 * Math.PI / segs);
            float c1 = (float) Math.cos(a1), s1 = (float) Math.sin(a1);
            float c2 = (float) Math.cos(a2), s2 = (float) Math.sin(a2);
            
            // Punto central denso (Z=0)
            buffer.addVertex(matrix, 0f,         0f,         0f).setColor(r * 0.5f, g * 0.5f, b * 0.5f, alpha).setUv(0.5f, 0.5f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(0, 0, 1);
            
            // Borde exterior desvanecido al 0% (Z=0)
            buffer.addVertex(matrix, c1 * radius, s1 * radius, 0f).setColor(r, g, b, 0.0f).setUv(0.5f + 0.5f * c1, 0.5f + 0.5f * s1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(0, 0, 1);
            buffer.addVertex(matrix, c2 * radius, s2 * radius, 0f).setColor(r, g, b, 0.0f).setUv(0.5f + 0.5f * c2, 0.5f + 0.5f * s2).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(0, 0, 1);

            // Repetición del último vértice del borde para completar el cuadrilátero
            buffer.addVertex(matrix, c2 * radius, s2 * radius, 0f).setColor(r, g, b, 0.0f).setUv(0.5f + 0.5f * c2, 0.5f + 0.5f * s2).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(0, 0, 1);
        }
    }
}
