// Stand-in for net.minecraft.world.entity.MobSpawnType (Minecraft): why a mob spawns.
package net.minecraft.world.entity;

public enum MobSpawnType { NATURAL, CHUNK_GENERATION, SPAWNER, STRUCTURE, SPAWN_EGG, COMMAND, EVENT }
