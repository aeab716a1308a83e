/*
 * Draws the dragon entity entirely from axis-aligned textured boxes emitted vertex by vertex, with
 * no baked model. render scales everything up, turns the entity's animation tick count into a
 * smooth time value, and hands that value to renderHead and renderBody. Those methods drive every
 * moving part with sine and cosine of that time. Each part is placed by pushing the shared
 * PoseStack, translating and rotating it, emitting boxes through drawTexturedBox (which bakes the
 * current top matrix into the vertices), and popping again. Every push must be matched by a pop,
 * or later parts and other renderers inherit a stray transform.
 */
package com.torrilin.client.renderer;

import com.torrilin.entity.ShenronEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

/**
 * Local +z runs from the head back along the body and the snout points toward -z. UV arguments
 * everywhere are fractions (0 to 1) of the one texture.
 */
public class ShenronRenderer extends EntityRenderer<ShenronEntity> {

    /**
     * The same identifier feeds both getTextureLocation and the render type chosen in render, so
     * the two cannot drift apart.
     */
    public static final ResourceLocation SHENRON_TEXTURE = ResourceLocation.fromNamespaceAndPath("dragonball", "textures/entity/shenron.png");

    public ShenronRenderer(EntityRendererProvider.Context context) {
        super(context);
        // A zero radius stops the base renderer from drawing a ground shadow under the dragon.
        this.shadowRadius = 0.0F;
    }

    @Override
    public ResourceLocation getTextureLocation(ShenronEntity entity) {
        return SHENRON_TEXTURE;
    }

    @Override
    public void render(ShenronEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The pushed pose carries the 1.4 scale and is popped before super.render, so the base
        // renderer's own drawing is not scaled.
        poseStack.pushPose();
        
        // Scale up the whole model
        poseStack.scale(1.4F, 1.4F, 1.4F);
        
        // Adding partialTick interpolates between ticks so motion is smooth at any frame rate. For
        // example, 40 ticks plus 0.5 gives 2.025. A sine of animTime*1.5 then repeats about every
        // 84 ticks.
        float animTime = (entity.getAnimTicks() + partialTick) * 0.05F;
        // One consumer is reused for every box. The no-cull cutout type draws both sides of each
        // quad, so the facing of a face does not hide it.
        VertexConsumer consumer = buffer.getBuffer(RenderType.entityCutoutNoCull(SHENRON_TEXTURE));

        // 1. Render head
        renderHead(poseStack, consumer, animTime, packedLight);

        // 2. Render long, winding serpent body
        renderBody(poseStack, consumer, animTime, packedLight);

        poseStack.popPose();
        // Called after popPose so the base work sees the caller's untouched pose.
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    // Draw textured box with UVs and packed lighting
    private void drawTexturedBox(PoseStack poseStack, VertexConsumer consumer, float x, float y, float z, float w, float h, float d, float u0, float v0, float u1, float v1, int light) {
        // Emits six quads (24 vertices), all white, opaque and unoverlaid, with the same UV
        // rectangle stretched over every face. Position comes from the current top of the pose
        // stack, so callers place a box by transforming the stack first.
        org.joml.Matrix4f m = poseStack.last().pose();
        // The box spans x..x1, y..y1 and z..z1. Callers centre a part on an axis by passing minus
        // half its size as the start.
        float x1 = x + w; float y1 = y + h; float z1 = z + d;

        // Front face
        consumer.addVertex(m, x, y, z).setColor(255, 255, 255, 255).setUv(u0, v0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(0.0F, 0.0F, -1.0F);
        consumer.addVertex(m, x1, y, z).setColor(255, 255, 255, 255).setUv(u1, v0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(0.0F, 0.0F, -1.0F);
        consumer.addVertex(m, x1, y1, z).setColor(255, 255, 255, 255).setUv(u1, v1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(0.0F, 0.0F, -1.0F);
        consumer.addVertex(m, x, y1, z).setColor(255, 255, 255, 255).setUv(u0, v1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(0.0F, 0.0F, -1.0F);

        // Back face
        consumer.addVertex(m, x1, y, z1).setColor(255, 255, 255, 255).setUv(u0, v0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(0.0F, 0.0F, 1.0F);
        consumer.addVertex(m, x, y, z1).setColor(255, 255, 255, 255).setUv(u1, v0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(0.0F, 0.0F, 1.0F);
        consumer.addVertex(m, x, y1, z1).setColor(255, 255, 255, 255).setUv(u1, v1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(0.0F, 0.0F, 1.0F);
        consumer.addVertex(m, x1, y1, z1).setColor(255, 255, 255, 255).setUv(u0, v1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(0.0F, 0.0F, 1.0F);

        // Left face
        consumer.addVertex(m, x, y, z1).setColor(255, 255, 255, 255).setUv(u0, v0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(-1.0F, 0.0F, 0.0F);
        consumer.addVertex(m, x, y, z).setColor(255, 255, 255, 255).setUv(u1, v0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(-1.0F, 0.0F, 0.0F);
        consumer.addVertex(m, x, y1, z).setColor(255, 255, 255, 255).setUv(u1, v1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(-1.0F, 0.0F, 0.0F);
        consumer.addVertex(m, x, y1, z1).setColor(255, 255, 255, 255).setUv(u0, v1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(-1.0F, 0.0F, 0.0F);

        // Right face
        consumer.addVertex(m, x1, y, z).setColor(255, 255, 255, 255).setUv(u0, v0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(1.0F, 0.0F, 0.0F);
        consumer.addVertex(m, x1, y, z1).setColor(255, 255, 255, 255).setUv(u1, v0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(1.0F, 0.0F, 0.0F);
        consumer.addVertex(m, x1, y1, z1).setColor(255, 255, 255, 255).setUv(u1, v1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(1.0F, 0.0F, 0.0F);
        consumer.addVertex(m, x1, y1, z).setColor(255, 255, 255, 255).setUv(u0, v1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(1.0F, 0.0F, 0.0F);

        // Top face
        consumer.addVertex(m, x, y1, z1).setColor(255, 255, 255, 255).setUv(u0, v0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(0.0F, 1.0F, 0.0F);
        consumer.addVertex(m, x1, y1, z1).setColor(255, 255, 255, 255).setUv(u1, v0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(0.0F, 1.0F, 0.0F);
        consumer.addVertex(m, x1, y1, z).setColor(255, 255, 255, 255).setUv(u1, v1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(0.0F, 1.0F, 0.0F);
        consumer.addVertex(m, x, y1, z).setColor(255, 255, 255, 255).setUv(u0, v1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(0.0F, 1.0F, 0.0F);

        // Bottom face
        consumer.addVertex(m, x, y, z).setColor(255, 255, 255, 255).setUv(u0, v0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(0.0F, -1.0F, 0.0F);
        consumer.addVertex(m, x1, y, z).setColor(255, 255, 255, 255).setUv(u1, v0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(0.0F, -1.0F, 0.0F);
        consumer.addVertex(m, x1, y, z1).setColor(255, 255, 255, 255).setUv(u1, v1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(0.0F, -1.0F, 0.0F);
        consumer.addVertex(m, x, y, z1).setColor(255, 255, 255, 255).setUv(u0, v1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(0.0F, -1.0F, 0.0F);
    }

    private void renderHead(PoseStack poseStack, VertexConsumer consumer, float animTime, int packedLight) {
        // Everything drawn before the pop at the end of this method, including whiskers and mane,
        // inherits the breathing rotation.
        poseStack.pushPose();
        
        // The two sway terms use different frequencies (1.5 and 1.0), so nod and turn drift in and
        // out of step. The amplitudes are small: at most 0.04 and 0.05 radians.
        float breathPitch = (float) Math.sin(animTime * 1.5) * 0.04F;
        float breathYaw = (float) Math.cos(animTime * 1.0) * 0.05F;
        // rotateY(...).rotateX(...) applies the X tilt first and then the Y turn to each vertex.
        poseStack.mulPose(new org.joml.Quaternionf().rotateY(breathYaw).rotateX(breathPitch));

        // Cranium
        drawTexturedBox(poseStack, consumer, -0.65F, -0.4F, -1.6F, 1.3F, 1.0F, 1.6F, 0.0F, 0.0F, 0.4F, 0.4F, packedLight); // Back dome
        
        // Side cranial pieces
        for (int side : new int[]{-1, 1}) {
            // Upper side guard
            poseStack.pushPose();
            // The side loop mirrors each piece, with -1 for one side and +1 for the other.
            // Negating the Z and Y rotations with side keeps the two pieces symmetric.
            poseStack.translate(side * 0.55F, 0.35F, -1.8F);
            poseStack.mulPose(new org.joml.Quaternionf().rotateZ(-side * 0.25F).rotateY(side * 0.15F));
            drawTexturedBox(poseStack, consumer, -0.15F, -0.15F, -0.4F, 0.3F, 0.3F, 0.8F, 0.0F, 0.0F, 0.35F, 0.35F, packedLight);
            poseStack.popPose();
            
            // Lower side fins
            poseStack.pushPose();
            poseStack.translate(side * 0.65F, 0.45F, -0.8F);
            poseStack.mulPose(new org.joml.Quaternionf().rotateZ(-side * 0.45F).rotateX(-0.35F));
            drawTexturedBox(poseStack, consumer, -0.1F, 0.0F, -0.1F, 0.2F, 0.6F, 0.2F, 0.5F, 0.0F, 0.75F, 0.25F, packedLight);
            poseStack.popPose();
        }

        // Eyebrows, drawn at full brightness
        drawTexturedBox(poseStack, consumer, -0.72F, 0.02F, -2.0F, 0.18F, 0.32F, 0.52F, 0.0F, 0.875F, 0.25F, 1.0F, 0xF000F0);
        // This is the mirror of the previous box: -0.72..-0.54 and 0.54..0.72 on x.
        drawTexturedBox(poseStack, consumer, 0.54F, 0.02F, -2.0F, 0.18F, 0.32F, 0.52F, 0.0F, 0.875F, 0.25F, 1.0F, 0xF000F0);

        // Upper jaw & snout
        drawTexturedBox(poseStack, consumer, -0.5F, -0.15F, -3.0F, 1.0F, 0.65F, 1.5F, 0.0F, 0.0F, 0.4F, 0.4F, packedLight); // Snout base
        drawTexturedBox(poseStack, consumer, -0.42F, -0.2F, -4.1F, 0.84F, 0.58F, 1.2F, 0.0F, 0.0F, 0.4F, 0.4F, packedLight); // Tapered tip
        
        // Nostril plates
        drawTexturedBox(poseStack, consumer, -0.52F, 0.04F, -3.95F, 0.2F, 0.24F, 0.45F, 0.0F, 0.0F, 0.3F, 0.3F, packedLight);
        drawTexturedBox(poseStack, consumer, 0.32F, 0.04F, -3.95F, 0.2F, 0.24F, 0.45F, 0.0F, 0.0F, 0.3F, 0.3F, packedLight);

        // Animated lower jaw / teeth
        float jawOpen = 0.12F + (float)Math.sin(animTime * 1.5) * 0.05F;
        poseStack.pushPose();
        // Only the boxes drawn before the matching pop move with the jaw.
        poseStack.translate(0, -jawOpen, 0);
        
        // Fangs & Teeth
        drawTexturedBox(poseStack, consumer, -0.42F, -0.65F, -3.9F, 0.84F, 0.38F, 2.4F, 0.0F, 0.5F, 0.4F, 0.75F, packedLight); // Bottom plate
        for (int side : new int[]{-1, 1}) {
            // Tusks
            drawTexturedBox(poseStack, consumer, side * 0.2F - 0.05F, -0.85F, -3.6F, 0.1F, 0.25F, 0.3F, 0.5F, 0.0F, 0.75F, 0.25F, packedLight);
        }
        drawTexturedBox(poseStack, consumer, -0.38F, -0.32F, -3.7F, 0.1F, 0.25F, 0.12F, 0.25F, 0.875F, 0.5F, 1.0F, packedLight);
        drawTexturedBox(poseStack, consumer, 0.28F, -0.32F, -3.7F, 0.1F, 0.25F, 0.12F, 0.25F, 0.875F, 0.5F, 1.0F, packedLight);
        poseStack.popPose();

        // Fixed top teeth
        drawTexturedBox(poseStack, consumer, -0.42F, -0.45F, -3.8F, 0.12F, 0.32F, 0.15F, 0.25F, 0.875F, 0.5F, 1.0F, packedLight);
        drawTexturedBox(poseStack, consumer, 0.30F, -0.45F, -3.8F, 0.12F, 0.32F, 0.15F, 0.25F, 0.875F, 0.5F, 1.0F, packedLight);
        drawTexturedBox(poseStack, consumer, -0.36F, -0.35F, -3.0F, 0.10F, 0.22F, 0.12F, 0.25F, 0.875F, 0.5F, 1.0F, packedLight);
        drawTexturedBox(poseStack, consumer, 0.26F, -0.35F, -3.0F, 0.10F, 0.22F, 0.12F, 0.25F, 0.875F, 0.5F, 1.0F, packedLight);

        // Jointed side tubes
        for (int side : new int[]{-1, 1}) {
            // The middle and end segments each push from this base-tube frame rather than from one
            // another. The end segment therefore sits 1.25 up the base tube and does not follow
            // the middle segment's bend.
            poseStack.pushPose();
            poseStack.translate(side * 0.55F, 0.5F, -0.7F);
            poseStack.mulPose(new org.joml.Quaternionf().rotateZ(side * 0.3F).rotateX(-0.5F));
            // Base tube
            drawTexturedBox(poseStack, consumer, -0.12F, 0.0F, -0.12F, 0.24F, 1.4F, 0.24F, 0.5F, 0.0F, 0.8F, 0.25F, packedLight);
            
            // Middle segment
            poseStack.pushPose();
            poseStack.translate(0, 0.65F, 0);
            poseStack.mulPose(new org.joml.Quaternionf().rotateX(0.55F).rotateZ(side * 0.15F));
            drawTexturedBox(poseStack, consumer, -0.08F, 0.0F, -0.08F, 0.16F, 0.8F, 0.16F, 0.5F, 0.0F, 0.8F, 0.25F, packedLight);
            // Popping here returns to the base-tube frame before the end segment is placed.
            poseStack.popPose();

            // End segment
            poseStack.pushPose();
            poseStack.translate(0, 1.25F, 0);
            poseStack.mulPose(new org.joml.Quaternionf().rotateZ(side * 0.35F).rotateX(-0.25F));
            drawTexturedBox(poseStack, consumer, -0.09F, 0.0F, -0.09F, 0.18F, 0.9F, 0.18F, 0.5F, 0.0F, 0.8F, 0.25F, packedLight);
            poseStack.popPose();
            
            poseStack.popPose();
        }

        // Whiskers
        for (int side : new int[]{-1, 1}) {
            // Called inside the head pose, so the whiskers sway with the breathing.
            renderWhisker(poseStack, consumer, side, animTime, packedLight);
        }

        // Layered, waving mane tufts
        for (int m = 0; m < 6; m++) {
            // Each tuft lags the previous one by 0.45 radians, so the wave travels backward along
            // the mane. The offset of ±0.12 both lifts the tuft and adds to its tilt.
            float hairWave = (float) Math.sin(animTime * 2.2 - (m * 0.45)) * 0.12F;
            poseStack.pushPose();
            // The tufts step back 0.45 each, from z 0.2 for the first to z 2.45 for the sixth.
            poseStack.translate(0, 0.55F + hairWave, 0.2F + (m * 0.45F));
            poseStack.mulPose(new org.joml.Quaternionf().rotateX(0.35F + hairWave * 0.4F));
            
            // The scale shrinks by 0.08 per tuft, from 1.0 down to 0.6 for the last.
            float maneScale = 1.0F - (m * 0.08F);
            // Starting at -0.45*scale with width 0.9*scale keeps every tuft centred on x = 0.
            drawTexturedBox(poseStack, consumer, -0.45F * maneScale, 0.0F, -0.15F, 0.9F * maneScale, 0.85F * maneScale, 0.3F, 0.75F, 0.875F, 1.0F, 1.0F, packedLight);
            poseStack.popPose();
        }

        poseStack.popPose();
    }

    private void renderWhisker(PoseStack poseStack, VertexConsumer consumer, int side, float animTime, int packedLight) {
        poseStack.pushPose();
        // The whisker starts near the snout tip at x ±0.48. From there it is built from ten boxes
        // chained by tracking the current point, not by pushing extra poses.
        poseStack.translate(side * 0.48F, 0.02F, -3.8F);
        float curX = 0, curY = 0, curZ = 0;
        int segments = 10;
        for (int j = 0; j < segments; j++) {
            // Phase drops by 0.45 per segment, so the ripple runs outward along the whisker.
            float phase = animTime * 2.8F - (j * 0.45F);
            // Each step moves outward by 0.18 to 0.38 on the whisker's own side.
            float nextX = curX + (side * (0.28F + (float)Math.sin(phase) * 0.1F));
            // The vertical step lies between -0.16 and 0, so the whisker never rises as it goes
            // back.
            float nextY = curY - 0.08F + (float)Math.cos(phase * 0.85F) * 0.08F;
            // Each step goes a fixed 0.52 toward +z, so ten segments reach 5.2 behind the anchor.
            float nextZ = curZ + 0.52F;
            
            // Thickness falls linearly from 0.14 at the first segment to 0.014 at the tenth.
            float thick = 0.14F * (1.0F - (float)j / segments);
            // The box is not rotated toward the next point. The x and y drift shows as a staircase
            // of offset boxes centred on curX/curY.
            drawTexturedBox(poseStack, consumer, curX - thick * 0.5F, curY - thick * 0.5F, curZ, thick, thick, (nextZ - curZ), 0.5F, 0.75F, 1.0F, 0.875F, packedLight);
            curX = nextX; curY = nextY; curZ = nextZ;
        }
        poseStack.popPose();
    }

    private void renderBody(PoseStack poseStack, VertexConsumer consumer, float animTime, int packedLight) {
        // The body is 26 segments joined by 27 points. Segment i runs from point i to point i+1.
        int totalSegments = 26;
        Vector3f[] points = new Vector3f[totalSegments + 1];
        for (int i = 0; i <= totalSegments; i++) {
            float s = i;
            if (i == 0) {
                // The first three points are fixed, so the neck leaves the head steadily whatever
                // the animation does.
                points[0] = new Vector3f(0, 0, 0);
            } else if (i == 1) {
                points[1] = new Vector3f(0, -0.15F, 0.95F);
            } else if (i == 2) {
                points[2] = new Vector3f(0.08F, -0.32F, 1.9F);
            } else {
                // Blend eases the wave in over three points: 1/3 at i=3, 2/3 at i=4, and 1 from
                // i=5 on.
                float blend = Math.min(1.0F, (s - 2.0F) / 3.0F);
                // Amplitude grows with distance, 1.8 + 0.08s, reaching 3.88 at s=26. The phase lag
                // of 0.38 per point sends the ripple down the body.
                float waveX = (float) Math.sin(animTime * 1.8F - s * 0.38F) * (1.8F + s * 0.08F);
                // The -(s-2)*0.4 term makes the body sink steadily, about 9.6 lower by s=26 once
                // blend is 1.
                float waveY = (float) Math.cos(animTime * 1.4F - s * 0.32F) * (1.0F + s * 0.05F) - (s - 2.0F) * 0.4F;
                // Depth rises by 1.15 per point, from 1.9 at s=2 to 29.5 at s=26. z therefore
                // always increases from point to point.
                float pz = 1.9F + (s - 2.0F) * 1.15F;
                points[i] = new Vector3f(waveX * blend, waveY * blend, pz);
            }
        }

        for (int i = 0; i < totalSegments; i++) {
            Vector3f p1 = points[i];
            Vector3f p2 = points[i + 1];

            float dx = p2.x - p1.x;
            float dy = p2.y - p1.y;
            float dz = p2.z - p1.z;
            float dist = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
            // A zero-length segment has no direction and is skipped.
            if (dist < 0.001F) continue;

            // Yaw turns local +z toward the horizontal part of p1→p2.
            float yaw = (float) Math.atan2(dx, dz);
            // The minus sign is needed because a positive X rotation turns +z toward -y. With it,
            // a rising segment (dy > 0) tilts +z upward.
            float pitch = (float) -Math.atan2(dy, Math.sqrt(dx * dx + dz * dz));

            poseStack.pushPose();
            poseStack.translate(p1.x, p1.y, p1.z);
            // X is applied before Y, so local +z ends up pointing exactly along p1→p2 and each box
            // below lies along its segment.
            poseStack.mulPose(new org.joml.Quaternionf().rotateY(yaw).rotateX(pitch));

            // Taper runs from 1 at i=0 down to 1 - 25/32.5 ≈ 0.23 at the last segment. The 1.25
            // factor keeps it above zero.
            float taper = 1.0F - (float)i / (totalSegments * 1.25F);
            float bw = 1.05F * taper;
            float bh = 0.95F * taper;

            // Boxes span from -0.15*dist to +1.15*dist along the segment, overlapping each
            // neighbour so bends leave no gaps.
            float startZ = -0.15F * dist;
            float totalLen = dist * 1.30F;

            // A. Central main body plate
            drawTexturedBox(poseStack, consumer, -bw * 0.48F, -bh * 0.45F, startZ, bw * 0.96F, bh * 0.90F, totalLen, 0.0F, 0.0F, 0.5F, 0.5F, packedLight);

            // B. Upper body/spine column
            drawTexturedBox(poseStack, consumer, -bw * 0.38F, -bh * 0.50F, startZ, bw * 0.76F, bh * 1.0F, totalLen, 0.0F, 0.0F, 0.5F, 0.5F, packedLight);

            // C. Belly plates
            drawTexturedBox(poseStack, consumer, -bw * 0.36F, -bh * 0.54F, startZ, bw * 0.72F, 0.14F * taper, totalLen, 0.0F, 0.5F, 0.5F, 0.75F, packedLight);

            // D. Dorsal fin
            float finH = 0.5F * taper;
            // The fin sits on top of the plates at 0.45*bh. Its width is fixed at 0.12, and it
            // covers the middle 80% of the segment's length.
            drawTexturedBox(poseStack, consumer, -0.06F, bh * 0.45F, dist * 0.1F, 0.12F, finH, dist * 0.8F, 0.0F, 0.75F, 0.5F, 0.875F, packedLight);

            // E. Leg pairs at segments 5 and 16, out of phase
            if (i == 5 || i == 16) {
                // The offset of 1.6 becomes 2.4 radians inside the leg's sin(animTime*1.5), so the
                // two pairs swing out of step.
                renderLegPair(poseStack, consumer, bw, bh, animTime + (i == 5 ? 0.0F : 1.6F), packedLight);
            }

            // F. Tail tip on the last segment
            if (i == totalSegments - 1) {
                poseStack.pushPose();
                // Move to the end of the segment
                poseStack.translate(0, 0, dist);
                // The tail swings ±0.25 radians about Y, faster than the body wave.
                float tailWave = (float) Math.sin(animTime * 3.2F) * 0.25F;
                poseStack.mulPose(new org.joml.Quaternionf().rotateY(tailWave));
                
                // Tail fin
                drawTexturedBox(poseStack, consumer, -0.3F, -0.35F, 0.0F, 0.6F, 0.7F, 1.5F, 0.75F, 0.875F, 1.0F, 1.0F, packedLight);
                poseStack.popPose();
            }

            poseStack.popPose();
        }
    }

    private void renderLegPair(PoseStack poseStack, VertexConsumer consumer, float bw, float bh, float animTime, int packedLight) {
        for (int side : new int[]{-1, 1}) {
            poseStack.pushPose();
            // The leg is hung just outside the main plate's half-width (0.48*bw) and slightly
            // below the centre. It sits a fixed 0.3 along the segment, not scaled by its length.
            poseStack.translate(side * (bw * 0.52F), -bh * 0.15F, 0.3F);
            
            // Both legs of a pair share the same swing, so they move together and are not
            // alternated.
            float legSwing = (float) Math.sin(animTime * 1.5F) * 0.18F;
            // Splay the leg outwards and swing it
            poseStack.mulPose(new org.joml.Quaternionf().rotateZ(side * 0.4F).rotateX(legSwing));

            // Thigh
            drawTexturedBox(poseStack, consumer, -0.2F, -0.7F, -0.2F, 0.4F, 0.7F, 0.4F, 0.0F, 0.0F, 0.4F, 0.4F, packedLight);
            
            poseStack.pushPose();
            poseStack.translate(0, -0.7F, 0);
            // The shin pivots at the thigh's lower end and hangs from y 0 down to -0.6 of this
            // frame.
            poseStack.mulPose(new org.joml.Quaternionf().rotateX(-0.5F)); // bent knees pointing down
            drawTexturedBox(poseStack, consumer, -0.16F, -0.6F, -0.16F, 0.32F, 0.6F, 0.32F, 0.0F, 0.0F, 0.4F, 0.4F, packedLight);
            
            // Small spiky dragon claws
            poseStack.translate(0, -0.6F, 0);
            for (int t = -1; t <= 1; t++) {
                // The three front claws are centred at x -0.14, 0 and 0.14.
                drawTexturedBox(poseStack, consumer, t * 0.14F - 0.04F, -0.22F, -0.25F, 0.08F, 0.22F, 0.35F, 0.25F, 0.875F, 0.5F, 1.0F, packedLight);
            }
            drawTexturedBox(poseStack, consumer, -0.04F, -0.15F, 0.14F, 0.08F, 0.18F, 0.25F, 0.25F, 0.875F, 0.5F, 1.0F, packedLight);

            // This pop closes the shin frame and the next closes the leg's own push, returning to
            // the segment frame for the other side.
            poseStack.popPose();
            poseStack.popPose();
        }
    }
}
