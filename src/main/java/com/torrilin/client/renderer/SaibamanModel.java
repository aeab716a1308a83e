/*
 * Defines the Saibaman model as the plain humanoid rig. The layer location names the registered
 * geometry, and createBodyLayer builds the standard mesh for it.
 */
package com.torrilin.client.renderer;

import com.torrilin.entity.SaibamanEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.resources.ResourceLocation;

// Modello umanoide dei Saibaman (texture 64x64).
public class SaibamanModel extends HumanoidModel<SaibamanEntity> {

    /**
     * Namespace dragonball, path saibaman, layer main; registration and baking must use this same
     * location.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("dragonball", "saibaman"), "main");

    public SaibamanModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // No deformation and a zero y offset give standard humanoid cube sizes.
        return LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0f), 64, 64);
    }
}
