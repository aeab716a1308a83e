/*
 * Binds the Saibaman to SaibamanModel, baked from its layer location, and to one fixed texture for
 * all instances.
 */
package com.torrilin.client.renderer;

import com.torrilin.entity.SaibamanEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer dei Saibaman.
 * Applica il modello SaibamanModel con la sua texture.
 */
public class SaibamanRenderer extends MobRenderer<SaibamanEntity, SaibamanModel> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("dragonball", "textures/entity/saibaman.png");

    public SaibamanRenderer(EntityRendererProvider.Context context) {
        // A shadow radius of 0.4 blocks makes this shadow smaller than the 0.5 used for the other
        // mobs.
        super(context, new SaibamanModel(context.bakeLayer(SaibamanModel.LAYER_LOCATION)), 0.4f);
    }

    @Override
    public ResourceLocation getTextureLocation(SaibamanEntity entity) {
        // The same texture is returned whatever the entity's state.
        return TEXTURE;
    }
}
