/*
 * Draws a Kamehameha energy ball as two nested spheres, a translucent cyan shell around a white
 * core. Their size follows the entity's charge power, and they spin around the vertical axis every
 * frame. The sphere geometry comes from SpiritBombRenderer.renderUVSphere, which is given the pose
 * matrix captured after the spin.
 */
package com.torrilin.client.renderer;

import com.torrilin.entity.KamehamehaEntity;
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
 * Renderer delle sfere di energia Kamehameha.
 */
public class KamehamehaRenderer extends EntityRenderer<KamehamehaEntity> {

    private static final ResourceLocation BEAM_TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/beacon_beam.png");

    public KamehamehaRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(KamehamehaEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        
        // Size grows linearly with charge: a charge power of 2 gives scale 1.8, so the shell
        // radius is 1.44 and the core radius is 0.81.
        float scale = 0.9f * entity.getChargePower();
        
        // Rotazione rapida turbinosa per dare dinamismo visivo
        long time = entity.level().getGameTime();
        // Adding partialTick to the game time keeps the spin smooth between ticks; at 20 degrees
        // per tick, one full turn takes 18 ticks.
        poseStack.mulPose(Axis.YP.rotationDegrees((time + partialTick) * 20f));

        // The time-based offset scrolls the swirl texture across the spheres.
        VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.energySwirl(BEAM_TEXTURE, (time + partialTick) * 0.02f, 0f));
        Matrix4f matrix = poseStack.last().pose();
        
        // Sfera esterna luminescente (azzurro/acqua)
        SpiritBombRenderer.renderUVSphere(vertexConsumer, matrix, scale * 0.8f, 12, 16, 0.2f, 0.85f, 1.0f, 0.8f);
        
        // Cuore di energia brillante (bianco)
        SpiritBombRenderer.renderUVSphere(vertexConsumer, matrix, scale * 0.45f, 10, 14, 1.0f, 1.0f, 1.0f, 1.0f);
        
        // Popping here keeps the spin out of the base render call below.
        poseStack.popPose();
        
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(KamehamehaEntity entity) {
        return BEAM_TEXTURE;
    }
}
