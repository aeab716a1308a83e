/*
 * Draws the spirit bomb entity as three nested, spinning, see-through spheres that shrink toward a
 * bright core. render sets up a rotation that advances with world time and gets one energy-swirl
 * buffer whose texture scroll also advances with time. It then calls renderUVSphere three times
 * with different radii, mesh detail and colours. renderUVSphere turns a latitude/longitude grid
 * into quads, one per grid cell, and writes them straight into the given vertex consumer.
 */
package com.torrilin.client.renderer;

import com.torrilin.entity.SpiritBombEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

/**
 * The entity supplies only the base size through getBombSize; every other visual factor is a
 * constant in this class.
 */
public class SpiritBombRenderer extends EntityRenderer<SpiritBombEntity> {
    // Beacon beam texture used for the sphere surface
    private static final ResourceLocation TEXTURE =
        ResourceLocation.withDefaultNamespace("textures/entity/beacon_beam.png");

    public SpiritBombRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(SpiritBombEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The rotations must stay inside this push/pop pair so that they do not leak into
        // super.render or into later entities drawn from the same stack.
        poseStack.pushPose();
        float size = entity.getBombSize();
        // Adding partialTick to the whole-tick game time gives a fractional time, so the spin,
        // pulse and texture scroll move smoothly between ticks.
        long time = entity.level().getGameTime();
        
        // Soft flickering pulse
        float pulse = 1.0f + 0.05f * Mth.sin((time + partialTick) * 0.25f);
        
        // Rotate the sphere across Y and Z axes for a rolling cosmic swirl
        poseStack.mulPose(Axis.YP.rotationDegrees((time + partialTick) * 12.0f));
        // mulPose multiplies onto the current pose, so this Z spin turns about the axis already
        // yawed by the Y spin, which produces the tumbling motion.
        poseStack.mulPose(Axis.ZP.rotationDegrees((time + partialTick) * 8.0f));
        
        // Using energy swirl to make it look like a glowing cosmic sphere
        VertexConsumer consumer = buffer.getBuffer(RenderType.energySwirl(
            TEXTURE, (time + partialTick) * 0.015f, 0.0f));
            
        // The matrix is read once, after both rotations, so all three layers share the same
        // orientation. They also share the one consumer, whose texture scroll is the time
        // multiplied by 0.015.
        Matrix4f matrix = poseStack.last().pose();
        
        // Renders the sphere as three nested UV sphere layers
        // Layer 1: Outer cyan-blue glowing aura
        renderUVSphere(consumer, matrix, size * 1.1f * pulse, 16, 24, 0.2f, 0.85f, 1.0f, 0.65f);
        
        // Layer 2: Middle bright white-blue shell
        renderUVSphere(consumer, matrix, size * 0.9f, 14, 20, 0.6f, 0.95f, 1.0f, 0.85f);
        
        // Layer 3: Inner pure white/silver core
        renderUVSphere(consumer, matrix, size * 0.55f, 12, 16, 1.0f, 1.0f, 1.0f, 1.0f);
        
        // The pose is popped before super.render so that anything the base renderer draws, such as
        // a name tag, is not rotated with the sphere.
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }
    
    /**
     * Renders a spherical mesh using parametric latitude/longitude loops.
     */
    public static void renderUVSphere(VertexConsumer consumer, Matrix4f matrix,
                                      float radius, int rings, int sectors,
                                      float r, float g, float b, float a) {
        // R and S are the grid steps in texture space, chosen so the last ring and the last sector
        // land exactly on 1. For example, 16 rings give R = 1/15, which is 15 latitude bands from
        // −90° to +90°.
        float R = 1.0f / (rings - 1);
        float S = 1.0f / (sectors - 1);
        
        // Each pass draws one band between two neighbouring latitudes, so rings − 1 bands are
        // drawn in total.
        for (int rIndex = 0; rIndex < rings - 1; rIndex++) {
            // When rIndex is 0, lat0 is −π/2. Then z0 = −1 and zr0 = 0, so every vertex on that
            // edge collapses onto the pole.
            float lat0 = (float) Math.PI * (-0.5f + rIndex * R);
            float z0 = (float) Math.sin(lat0);
            float zr0 = (float) Math.cos(lat0);
            
            float lat1 = (float) Math.PI * (-0.5f + (rIndex + 1) * R);
            float z1 = (float) Math.sin(lat1);
            float zr1 = (float) Math.cos(lat1);
            
            // With 24 sectors, S = 1/23, so 23 quads go around the sphere and the last lng1
            // reaches exactly 2π, closing the seam.
            for (int sIndex = 0; sIndex < sectors - 1; sIndex++) {
                float lng0 = 2.0f * (float) Math.PI * sIndex * S;
                float x0 = (float) Math.cos(lng0);
                float y0 = (float) Math.sin(lng0);
                
                float lng1 = 2.0f * (float) Math.PI * (sIndex + 1) * S;
                float x1 = (float) Math.cos(lng1);
                float y1 = (float) Math.sin(lng1);
                
                // Quad vertices
                consumer.addVertex(matrix, x0 * zr0 * radius, y0 * zr0 * radius, z0 * radius)
                        .setColor(r, g, b, a)
                        .setUv(sIndex * S, rIndex * R)
                        .setOverlay(OverlayTexture.NO_OVERLAY)
                        .setLight(240)
                        .setNormal(x0 * zr0, y0 * zr0, z0);
                        
                // The four vertices go around each cell in a fixed order: (lng0, lat0), (lng1,
                // lat0), (lng1, lat1), (lng0, lat1). The quad's facing depends on this order.
                consumer.addVertex(matrix, x1 * zr0 * radius, y1 * zr0 * radius, z0 * radius)
                        .setColor(r, g, b, a)
                        .setUv((sIndex + 1) * S, rIndex * R)
                        .setOverlay(OverlayTexture.NO_OVERLAY)
                        .setLight(240)
                        .setNormal(x1 * zr0, y1 * zr0, z0);
                        
                // Because x² + y² = 1, each normal is the unit vector from the centre, equal to
                // the position divided by the radius. Light 240 is packed full block light, so the
                // sphere glows regardless of world lighting.
                consumer.addVertex(matrix, x1 * zr1 * radius, y1 * zr1 * radius, z1 * radius)
                        .setColor(r, g, b, a)
                        .setUv((sIndex + 1) * S, (rIndex + 1) * R)
                        .setOverlay(OverlayTexture.NO_OVERLAY)
                        .setLight(240)
                        .setNormal(x1 * zr1, y1 * zr1, z1);
                        
                consumer.addVertex(matrix, x0 * zr1 * radius, y0 * zr1 * radius, z1 * radius)
                        .setColor(r, g, b, a)
                        .setUv(sIndex * S, (rIndex + 1) * R)
                        .setOverlay(OverlayTexture.NO_OVERLAY)
                        .setLight(240)
                        .setNormal(x0 * zr1, y0 * zr1, z1);
            }
        }
    }

    /**
     * This returns the same beacon beam texture that the swirl buffer binds.
     */
    @Override
    public ResourceLocation getTextureLocation(SpiritBombEntity entity) {
        return TEXTURE;
    }
}
