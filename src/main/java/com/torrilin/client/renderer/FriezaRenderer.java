/*
 * Draws each Frieza entity through the mob renderer, using a model baked from FriezaModel's layer
 * and one fixed texture.
 */
package com.torrilin.client.renderer;

import com.torrilin.entity.FriezaEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * FriezaRenderer
 * ─────────────────────────
 * Renderizador del modelo de Frieza.
 */
public class FriezaRenderer extends MobRenderer<FriezaEntity, FriezaModel> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("dragonball", "textures/entity/frieza.png");

    public FriezaRenderer(EntityRendererProvider.Context context) {
        // The model is baked once per renderer context; 0.5f is the shadow radius in blocks.
        super(context, new FriezaModel(context.bakeLayer(FriezaModel.LAYER_LOCATION)), 0.5f);
    }

    @Override
    public ResourceLocation getTextureLocation(FriezaEntity entity) {
        // Every Frieza gets this same texture, whatever its state.
        return TEXTURE;
    }
}
