// Stand-in for net.minecraft.client.model.geom.ModelPart (Minecraft): a posed part with cubes and named children, emitting one quad per cube face.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void loadPose(PartPose pose) {
        x = pose.x;
        y = pose.y;
        z = pose.z;
        xRot = pose.xRot;
        yRot = pose.yRot;
        zRot = pose.zRot;
    }

    public void copyFrom(ModelPart other) {
        x = other.x;
        y = other.y;
        z = other.z;
        xRot = other.xRot;
        yRot = other.yRot;
        zRot = other.zRot;
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0 || yRot != 0 || zRot != 0) poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        if (!visible || cubes.isEmpty() && children.isEmpty()) return;
        poseStack.pushPose();
        translateAndRotate(poseStack);
        for (Cube cube : cubes) cube.compile(poseStack.last(), buffer, packedLight, packedOverlay, color);
        for (ModelPart child : children.values()) child.render(poseStack, buffer, packedLight, packedOverlay, color);
        poseStack.popPose();
    }

    public static final class Cube {
        // Corners by bits (1 = max x, 2 = max y, 4 = max z) for the faces -z, +z, -x, +x, -y, +y.
        private static final int[][] FACES = {{0, 1, 3, 2}, {5, 4, 6, 7}, {4, 0, 2, 6}, {1, 5, 7, 3}, {4, 5, 1, 0}, {2, 3, 7, 6}};
        private static final float[][] NORMALS = {{0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}, {0, -1, 0}, {0, 1, 0}};
        private final float[][] quads = new float[6][20];
        private final float[][] normals = new float[6][];

        /**
         * All six faces are always built and emitted, while the game's cube also takes the set of
         * faces to keep.
         */
        public Cube(int texU, int texV, float x, float y, float z, float width, float height, float depth,
                    float growX, float growY, float growZ, boolean mirror, float texWidth, float texHeight) {
            float[] xs = {x - growX, x + width + growX}, ys = {y - growY, y + height + growY}, zs = {z - growZ, z + depth + growZ};
            if (mirror) xs = new float[] {xs[1], xs[0]};
            float w = width, h = height, d = depth;
            float[][] uv = {{d, d, d + w, d + h}, {2 * d + w, d, 2 * d + 2 * w, d + h}, {0, d, d, d + h},
                    {d + w, d, 2 * d + w, d + h}, {d, 0, d + w, d}, {d + w, 0, d + 2 * w, d}};
            for (int f = 0; f < 6; f++) {
                for (int i = 0; i < 4; i++) {
                    int corner = FACES[f][i], o = i * 5;
                    quads[f][o] = xs[corner & 1];
                    quads[f][o + 1] = ys[corner >> 1 & 1];
                    quads[f][o + 2] = zs[corner >> 2 & 1];
                    quads[f][o + 3] = (texU + (i == 1 || i == 2 ? uv[f][2] : uv[f][0])) / texWidth;
                    quads[f][o + 4] = (texV + (i >= 2 ? uv[f][3] : uv[f][1])) / texHeight;
                }
                normals[f] = NORMALS[f].clone();
                if (mirror) normals[f][0] = -normals[f][0];
            }
        }

        void compile(PoseStack.Pose pose, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
            Vector3f position = new Vector3f(), normal = new Vector3f();
            for (int f = 0; f < 6; f++) {
                pose.normal().transform(normal.set(normals[f][0], normals[f][1], normals[f][2])).normalize();
                float[] q = quads[f];
                for (int o = 0; o < 20; o += 5) {
                    pose.pose().transformPosition(q[o] / 16.0F, q[o + 1] / 16.0F, q[o + 2] / 16.0F, position);
                    buffer.addVertex(position.x, position.y, position.z).setColor(color).setUv(q[o + 3], q[o + 4])
                            .setOverlay(packedOverlay).setLight(packedLight).setNormal(normal.x, normal.y, normal.z);
                }
            }
        }
    }
}
