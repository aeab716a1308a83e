/*
 * Draws a ki blast as a fixed-size golden sphere around a brighter inner sphere, both spun quickly
 * around the vertical axis. The geometry comes from SpiritBombRenderer.renderUVSphere, which uses
 * the pose matrix captured after the spin.
 */
package com.torrilin.client.renderer;

import com.torrilin.entity.KiBlastEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

/**
 * Renderer del Ki Blast.
 * Mostra una sfera di energia dorata con trasparenza.
 */
public class KiBlastRenderer extends EntityRenderer<KiBlastEntity> {

    private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/beacon_beam.png");

    public KiBlastRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(KiBlastEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        
        // Unlike the Kamehameha, the size ignores the entity: the outer sphere always has radius
        // 0.45 and the inner one 0.225.
        float scale = 0.45f;
        // At 35 degrees per tick, a full turn takes just over 10 ticks.
        long time = entity.level().getGameTime();
        
        // Rotazione veloce attorno al proprio asse
        poseStack.mulPose(Axis.YP.rotationDegrees((time + partialTick) * 35f));

        // Both texture offsets are zero, so the swirl texture stays still and only the geometry
        // turns.
        VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.energySwirl(TEXTURE, 0f, 0f));
        // The matrix is taken after the rotation, so both spheres share the same spin.
        Matrix4f matrix = poseStack.last().pose();
        
        // Sfera esterna dorata
        SpiritBombRenderer.renderUVSphere(vertexConsumer, matrix, scale, 10, 14, 1.0f, 0.9f, 0.2f, 0.9f);
        
        // Sfera interna brillante luminescente
        SpiritBombRenderer.renderUVSphere(vertexConsumer, matrix, scale * 0.5f, 8, 12, 1.0f, 1.0f, 0.9f, 1.0f);
        
        // Restoring the stack before the base render keeps the spin from leaking into it.
        poseStack.popPose();
        
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(KiBlastEntity entity) {
        return TEXTURE;
    }
}
