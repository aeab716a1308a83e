/*
 * Binds Master Roshi to MasterRoshiModel, baked from its layer location, and to one fixed texture
 * used for every instance.
 */
package com.torrilin.client.renderer;

import com.torrilin.entity.MasterRoshiEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer di Master Roshi.
 * Applica il modello MasterRoshiModel e la corretta texture a Master Roshi.
 */
public class MasterRoshiRenderer extends MobRenderer<MasterRoshiEntity, MasterRoshiModel> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("dragonball", "textures/entity/roshi.png");

    public MasterRoshiRenderer(EntityRendererProvider.Context context) {
        // The final argument sets a shadow radius of 0.5 blocks, the same as the Kami renderer.
        super(context, new MasterRoshiModel(context.bakeLayer(MasterRoshiModel.LAYER_LOCATION)), 0.5f);
    }

    @Override
    public ResourceLocation getTextureLocation(MasterRoshiEntity entity) {
        // The texture is returned unchanged for every entity, so all instances look the same.
        return TEXTURE;
    }
}
