package com.torrilin.client.renderer;

import com.torrilin.entity.NimbusEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Renderer volumetrico della Nuvola Magica Nimbus.
 * Combina lobi sferici sovrapposti per un look soffice (puffy clouds).
 * Implementato a mano usando primitivi UV-sferici con colori giallo/crema per vertice.
 */
public class NimbusRenderer extends EntityRenderer<NimbusEntity> {

    public static final ResourceLocation NIMBUS_TEXTURE = ResourceLocation.fromNamespaceAndPath("dragonball", "textures/entity/nimbus.png");

    public NimbusRenderer(EntityRendererProvider.Context context) {
        super(context);
        // EntityRenderer's constructor takes no shadow radius, so it is set on the field.
        this.shadowRadius = 0.5f;
    }

    @Override
    public ResourceLocation getTextureLocation(NimbusEntity entity) {
        return NIMBUS_TEXTURE;
    }

    @Override
    public void render(NimbusEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Pushed so the yaw, hover and lobe offsets are undone before super.render.
        poseStack.pushPose();
        
        // Ruota la nuvola secondo lo yaw dell'entità
        poseStack.mulPose(new Quaternionf().rotateY((180f - entityYaw) * ((float) Math.PI / 180f)));

        // animTime advances 0.08 per tick. The hover below has a period of about 52 ticks (2π /
        // 0.12) and an amplitude of 0.05 blocks.
        float animTime = (entity.tickCount + partialTick) * 0.08f;
        float hoverY = (float) Math.sin(animTime * 1.5f) * 0.05f;
        poseStack.translate(0.0f, hoverY, 0.0f);

        // Render type cutout senza culling
        VertexConsumer consumer = buffer.getBuffer(RenderType.entityCutoutNoCull(NIMBUS_TEXTURE));

        // --- LOBI SFERICI SOVRAPPOSTI ---
        // Coordinate X, Y, Z, RaggioX, RaggioY, RaggioZ
        float[][] lobes = {
            {0.0f, 0.0f, 0.0f, 0.85f, 0.55f, 0.95f},     // 0: Centro del corpo
            {0.0f, 0.10f, -0.65f, 0.65f, 0.48f, 0.65f},  // 1: Parte anteriore superiore
            {-0.55f, -0.05f, -0.45f, 0.55f, 0.42f, 0.55f},// 2: Spalla sinistra
            {0.55f, -0.05f, -0.45f, 0.55f, 0.42f, 0.55f}, // 3: Spalla destra
            {-0.78f, 0.05f, 0.05f, 0.65f, 0.46f, 0.65f}, // 4: Laterale sinistro
            {0.78f, 0.05f, 0.05f, 0.65f, 0.46f, 0.65f},  // 5: Laterale destro
            {-0.38f, 0.3f, -0.1f, 0.45f, 0.35f, 0.45f},  // 6: Cresta alta sinistra
            {0.38f, 0.3f, -0.1f, 0.45f, 0.35f, 0.45f},   // 7: Cresta alta destra
            {0.0f, 0.38f, 0.15f, 0.52f, 0.38f, 0.52f},   // 8: Cresta centrale superiore
            {0.0f, 0.05f, 0.7f, 0.65f, 0.45f, 0.65f},    // 9: Parte posteriore
            {-0.48f, -0.08f, 1.05f, 0.48f, 0.38f, 0.48f},// 10: Coda posteriore sinistra
            {0.48f, -0.08f, 1.05f, 0.48f, 0.38f, 0.48f}, // 11: Coda posteriore destra
            {0.0f, -0.12f, 1.4f, 0.42f, 0.32f, 0.42f},   // 12: Coda intermedia
            {0.08f, -0.16f, 1.75f, 0.34f, 0.26f, 0.34f}, // 13: Punta della coda
            {0.16f, -0.1f, 2.05f, 0.24f, 0.2f, 0.24f},   // 14: Estremità della coda
            {0.0f, -0.22f, 0.05f, 0.75f, 0.38f, 0.85f},  // 15: Parte inferiore centrale
            {-0.45f, -0.2f, 0.25f, 0.48f, 0.32f, 0.48f}, // 16: Parte inferiore sinistra
            {0.45f, -0.2f, 0.25f, 0.48f, 0.32f, 0.48f}   // 17: Parte inferiore destra
        };

        // Indices matter: 12 to 14 are the tail segments that sway, so inserting or reordering
        // lobes changes which ones move. Left and right lobes mirror each other in X.
        for (int i = 0; i < lobes.length; i++) {
            float[] l = lobes[i];
            
            // Oscillazione sinusoidale sfasata per ogni lobo
            float wobble = (float) Math.sin(animTime * 2.2f + i * 0.75f) * 0.04f;
            // Tail sway is 0.08 in X. Each segment lags 0.6 rad behind the one before, so the wave
            // runs toward the tip.
            float tailSway = 0;
            if (i >= 12 && i <= 14) {
                tailSway = (float) Math.sin(animTime * 3.0f - (i - 12) * 0.6f) * 0.08f;
            }

            float renderX = l[0] + tailSway;
            float renderY = l[1] + wobble;
            float renderZ = l[2];
            
            // Radii swell with the same wobble at half strength, so a lobe grows by at most 2% as
            // it rises.
            float renderRx = l[3] * (1.0f + wobble * 0.5f);
            float renderRy = l[4] * (1.0f + wobble * 0.5f);
            float renderRz = l[5] * (1.0f + wobble * 0.5f);

            renderPuffySphere(poseStack, consumer, renderX, renderY, renderZ, renderRx, renderRy, renderRz, packedLight);
        }

        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    /**
     * Disegna un ellissoide a bassa risoluzione come insieme di quad.
     * Il colore varia con l'altezza per dare un effetto di nube sfumata verticalmente.
     */
    private void renderPuffySphere(
            PoseStack poseStack, VertexConsumer consumer,
            float cx, float cy, float cz,
            float rx, float ry, float rz,
            int packedLight
    ) {
        // Taken once per lobe. All lobes share the pose set in render, so their centres are
        // offsets in the cloud's rotated frame.
        Matrix4f m = poseStack.last().pose();

        // 4 bands by 8 slices gives 32 quads per lobe, and 576 quads for all 18 lobes every frame.
        int latBands = 4;
        int lonSlices = 8;

        for (int lat = 0; lat < latBands; lat++) {
            // Latitudes run from -π/2 (bottom) to π/2 (top) in 45° steps. At the poles cos is 0,
            // so two corners of the first and last bands coincide.
            float theta1 = -Mth.HALF_PI + lat * (Mth.PI / latBands);
            float theta2 = -Mth.HALF_PI + (lat + 1) * (Mth.PI / latBands);

            float sinT1 = Mth.sin(theta1), cosT1 = Mth.cos(theta1);
            float sinT2 = Mth.sin(theta2), cosT2 = Mth.cos(theta2);

            for (int lon = 0; lon < lonSlices; lon++) {
                float phi1 = lon * (Mth.TWO_PI / lonSlices);
                float phi2 = (lon + 1) * (Mth.TWO_PI / lonSlices);

                float sinP1 = Mth.sin(phi1), cosP1 = Mth.cos(phi1);
                float sinP2 = Mth.sin(phi2), cosP2 = Mth.cos(phi2);

                float x1 = cx + rx * cosT1 * cosP1;
                float y1 = cy + ry * sinT1;
                float z1 = cz + rz * cosT1 * sinP1;

                float x2 = cx + rx * cosT1 * cosP2;
                float y2 = cy + ry * sinT1;
                float z2 = cz + rz * cosT1 * sinP2;

                float x3 = cx + rx * cosT2 * cosP2;
                float y3 = cy + ry * sinT2;
                float z3 = cz + rz * cosT2 * sinP2;

                float x4 = cx + rx * cosT2 * cosP1;
                float y4 = cy + ry * sinT2;
                float z4 = cz + rz * cosT2 * sinP1;

                // Gradiente di colore verticale: più chiaro in alto, giallo oro in basso
                int r = 255; 
                // Green spans 110 at the bottom to 200 at the top, so its clamp never triggers.
                // Blue spans -15 to 55, so the clamp lifts the rows at -90° and -45° to 0. At the
                // equator g is 155 and b is 20. Colour is set per row, so shading changes only
                // between latitudes.
                int g1 = Math.clamp((int)(155 + sinT1 * 45), 100, 225);
                int b1 = Math.clamp((int)(20 + sinT1 * 35), 0, 110);

                int g2 = Math.clamp((int)(155 + sinT2 * 45), 100, 225);
                int b2 = Math.clamp((int)(20 + sinT2 * 35), 0, 110);

                // Coordinate UV proporzionali alla griglia lat/lon
                float u1 = (float) lon / lonSlices;
                // Every lobe maps the whole texture once across its grid, with u going around and
                // v going bottom to top.
                float u2 = (float) (lon + 1) / lonSlices;
                float v1 = (float) lat / latBands;
                float v2 = (float) (lat + 1) / latBands;

                // Un quad per ogni cella della griglia
                consumer.addVertex(m, x1, y1, z1).setColor(r, g1, b1, 255).setUv(u1, v1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(cosT1 * cosP1, sinT1, cosT1 * sinP1);
                // The four corners go around the cell in order: lat1/lon1, lat1/lon2, lat2/lon2,
                // lat2/lon1. Swapping two of them twists the quad.
                consumer.addVertex(m, x2, y2, z2).setColor(r, g1, b1, 255).setUv(u2, v1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(cosT1 * cosP2, sinT1, cosT1 * sinP2);
                consumer.addVertex(m, x3, y3, z3).setColor(r, g2, b2, 255).setUv(u2, v2).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(cosT2 * cosP2, sinT2, cosT2 * sinP2);
                consumer.addVertex(m, x4, y4, z4).setColor(r, g2, b2, 255).setUv(u1, v2).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(cosT2 * cosP1, sinT2, cosT2 * sinP1);
            }
        }
    }
}
