// Stand-in for net.minecraft.world.entity.SpawnPlacementType (Minecraft): a placement kind.
package net.minecraft.world.entity;

public record SpawnPlacementType(String name) {}
