// Stand-in for net.minecraft.network.syncher.EntityDataAccessor (Minecraft): the key of a synched entity field.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {}
