/*
 * Binds Raditz to RaditzModel, baked from its layer location, and to one fixed texture shared by
 * every instance.
 */
package com.torrilin.client.renderer;

import com.torrilin.entity.RaditzEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer di Raditz.
 * Applica il modello RaditzModel e la corretta texture a Raditz.
 */
public class RaditzRenderer extends MobRenderer<RaditzEntity, RaditzModel> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("dragonball", "textures/entity/raditz.png");

    public RaditzRenderer(EntityRendererProvider.Context context) {
        // The last argument gives a shadow radius of 0.5 blocks.
        super(context, new RaditzModel(context.bakeLayer(RaditzModel.LAYER_LOCATION)), 0.5f);
    }

    @Override
    public ResourceLocation getTextureLocation(RaditzEntity entity) {
        // The texture does not vary with entity state.
        return TEXTURE;
    }
}
