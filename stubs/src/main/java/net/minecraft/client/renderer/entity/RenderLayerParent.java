// Stand-in for net.minecraft.client.renderer.entity.RenderLayerParent (Minecraft): a renderer whose model its layers draw against.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

public interface RenderLayerParent<T extends Entity, M extends EntityModel<T>> {
    M getModel();
}
