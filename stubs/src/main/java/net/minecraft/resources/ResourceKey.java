// Stand-in for net.minecraft.resources.ResourceKey (Minecraft): the id of a registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
    public static <T> ResourceKey<T> createRegistryKey(ResourceLocation id) { return new ResourceKey<>(id); }
}
