// Stand-in for net.minecraft.client.renderer.MultiBufferSource (Minecraft): hands out one vertex buffer per RenderType; BufferSource records them for the host.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();

        @Override
        public BufferBuilder getBuffer(RenderType renderType) {
            // Buffers are kept and never drawn; Minecraft's BufferSource draws them on endBatch.
            return buffers.computeIfAbsent(renderType, type -> new BufferBuilder());
        }

        /** Every buffer handed out so far, in first-use order. */
        public Map<RenderType, BufferBuilder> buffers() {
            return Collections.unmodifiableMap(buffers);
        }
    }
}
