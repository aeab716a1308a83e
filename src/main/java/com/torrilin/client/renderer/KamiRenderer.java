/*
 * Binds the Kami mob to KamiModel, baked from its layer location, and to one fixed texture.
 */
package com.torrilin.client.renderer;

import com.torrilin.entity.KamiEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer di Dio Kami.
 * Applica il modello KamiModel all'entità KamiEntity con la texture corrispondente.
 */
public class KamiRenderer extends MobRenderer<KamiEntity, KamiModel> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("dragonball", "textures/entity/kami.png");

    public KamiRenderer(EntityRendererProvider.Context context) {
        // The last argument is the shadow radius, 0.5 blocks.
        super(context, new KamiModel(context.bakeLayer(KamiModel.LAYER_LOCATION)), 0.5f);
    }

    @Override
    public ResourceLocation getTextureLocation(KamiEntity entity) {
        // Every Kami gets the same texture, whatever its state.
        return TEXTURE;
    }
}
