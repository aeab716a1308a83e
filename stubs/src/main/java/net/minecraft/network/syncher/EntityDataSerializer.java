// Stand-in for net.minecraft.network.syncher.EntityDataSerializer (Minecraft): the value type of a synched entity field.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {}
