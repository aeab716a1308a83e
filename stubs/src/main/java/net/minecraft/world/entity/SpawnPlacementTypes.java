// Stand-in for net.minecraft.world.entity.SpawnPlacementTypes (Minecraft): where a mob may be placed when it spawns.
package net.minecraft.world.entity;

public class SpawnPlacementTypes {
    public static final SpawnPlacementType ON_GROUND = new SpawnPlacementType("on_ground");
    public static final SpawnPlacementType IN_WATER = new SpawnPlacementType("in_water");
    public static final SpawnPlacementType NO_RESTRICTIONS = new SpawnPlacementType("no_restrictions");
}
